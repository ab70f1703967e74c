package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class ArtistDomain implements Serializable {
    private String _id;
    private List<String> image;
    private String name;
    private int sex;
    private List<String> postiontag;
    private List<String> musictag;
    private List<String> tag;
    private String cannice;
    private String nicecount;
    private int unread;
    private String activityid;
    private String activityType;
    private String activitytime;
    private String activitydate;
    private String introduce;
    private boolean artist;

    public String get_id() {
        return _id;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public List<String> getMusictag() {
        return musictag;
    }

    public List<String> getTag() {
        return tag;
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

    public int getUnread() {
        return unread;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivitytime() {
        return activitytime;
    }

    public String getActivitydate() {
        return activitydate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public boolean isArtist() {
        return artist;
    }
}
