package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One "guess you like" item of the follow feed: guessType 1 a shop, 2 an artist, 3 an activity, objid its id.
 */
public class FollowGuessYLItemEntity implements Serializable {
    private String objid;
    private int guessType;
    private String name;
    private String address;
    private String shopname;
    private String introduce;
    private String cannice;
    private String nicecount;
    private List<String> image;
    private boolean artist;

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public int getGuessType() {
        return guessType;
    }

    public void setGuessType(int guessType) {
        this.guessType = guessType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public String getNicecount() {
        return nicecount;
    }

    public void setNicecount(String nicecount) {
        this.nicecount = nicecount;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public boolean isArtist() {
        return artist;
    }

    public void setArtist(boolean artist) {
        this.artist = artist;
    }
}
