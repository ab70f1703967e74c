package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class YiRenXinXiBean implements Serializable {
    private String sign;
    private String name;
    private List<String> image;
    private String shareurl;
    private List<String> tag;
    private List<String> postiontag;
    private List<String> musictag;
    private String cannice;
    private String nicecount;
    private String _id;
    private List<RemarkBean> remark;
    private String personality;
    private String experience;
    private List<String> works;
    private List<cn.zenrorio.dudumusic.artist.entity.ArtistHomeActivityEntity> activity;
    private String usertoken;
    private String nickname;
    private boolean artist;
    private String userid;

    public String getSign() {
        return sign;
    }

    public String getName() {
        return name;
    }

    public List<String> getImage() {
        return image;
    }

    public String getShareurl() {
        return shareurl;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public List<String> getMusictag() {
        return musictag;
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

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<RemarkBean> getRemark() {
        return remark;
    }

    public String getPersonality() {
        return personality;
    }

    public String getExperience() {
        return experience;
    }

    public List<String> getWorks() {
        return works;
    }

    public List<cn.zenrorio.dudumusic.artist.entity.ArtistHomeActivityEntity> getActivity() {
        return activity;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isArtist() {
        return artist;
    }

    public String getUserid() {
        return userid;
    }

    /** one line of the artist's basic facts: its name and its value */
    public static class RemarkBean implements java.io.Serializable {
        private String displayname;
        private String value;

        public String getDisplayname() {
            return displayname;
        }

        public String getValue() {
            return value;
        }
    }
}
