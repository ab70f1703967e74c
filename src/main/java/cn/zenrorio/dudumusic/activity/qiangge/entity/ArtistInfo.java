package cn.zenrorio.dudumusic.activity.qiangge.entity;

import java.io.Serializable;
import java.util.List;

/** 抢歌/点歌里的艺人信息 (ChooseSongEntity.artists); sex: 1 男, 2 女 */
public class ArtistInfo implements Serializable {
    private String artistId;
    private String artistName;
    private String artistImage;
    private int sex;
    private List<SongData> songs;
    private List<String> tag;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<SongData> getSongs() {
        return songs;
    }

    public void setSongs(List<SongData> songs) {
        this.songs = songs;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
