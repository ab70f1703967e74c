package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An artist as the home page lists it. cannice is "-1" when the user does not follow the artist;
 * nicecount is the follower count as text.
 */
public class HomePageArtistEntity implements Serializable {
    private String id;
    private String keyId;
    private String name;
    private String title;
    private String introduce;
    private String cannice;
    private String nicecount;
    private List<String> image;
    private List<String> postiontag;
    private List<String> tag;
    private boolean artist;
    private HomePageArtistInfoEntity info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<String> getPostiontag() {
        return postiontag;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public boolean isArtist() {
        return artist;
    }

    public void setArtist(boolean artist) {
        this.artist = artist;
    }

    public HomePageArtistInfoEntity getInfo() {
        return info;
    }

    public void setInfo(HomePageArtistInfoEntity info) {
        this.info = info;
    }
}
