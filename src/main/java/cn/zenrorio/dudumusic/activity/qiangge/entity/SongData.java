package cn.zenrorio.dudumusic.activity.qiangge.entity;

import java.io.Serializable;
import java.util.List;

/** 抢歌/点歌里艺人的一首歌 (ArtistInfo.songs): 点过的人数、标签、点过的用户; 价格与艺人用于下单 */
public class SongData implements Serializable {
    private String name;
    private int chooseCount;
    private String label;
    private String price;
    private String artistid;
    private String artistname;
    private List<UserData> users;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public List<UserData> getUsers() {
        return users;
    }

    public void setUsers(List<UserData> users) {
        this.users = users;
    }
}
