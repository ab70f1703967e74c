package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.entity.ArtistEntity;

public class ArtistDomain extends ArtistEntity implements Serializable {
    private int unread;
    private String activityid;
    private int activityType;
    private String activitytime;
    private String activitydate;
    private String introduce;
    private boolean artist;

    public int getUnread() {
        return unread;
    }

    public String getActivityid() {
        return activityid;
    }

    public int getActivityType() {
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
