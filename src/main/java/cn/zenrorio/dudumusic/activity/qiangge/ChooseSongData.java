package cn.zenrorio.dudumusic.activity.qiangge;

import java.io.Serializable;
import java.util.List;

import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;

/** 点歌列表里的一个时段: 活动, 起止时间, 抢歌状态和这一时段的艺人 (ChooseSongListEntity.songsList) */
public class ChooseSongData implements Serializable {
    private String activityId;
    private String starttime;
    private String endtime;
    private int maxsong;
    private int canGrabStatus;
    private int canGrabNumber;
    private List<ArtistInfo> artists;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getMaxsong() {
        return maxsong;
    }

    public void setMaxsong(int maxsong) {
        this.maxsong = maxsong;
    }

    public int getCanGrabStatus() {
        return canGrabStatus;
    }

    public void setCanGrabStatus(int canGrabStatus) {
        this.canGrabStatus = canGrabStatus;
    }

    public int getCanGrabNumber() {
        return canGrabNumber;
    }

    public void setCanGrabNumber(int canGrabNumber) {
        this.canGrabNumber = canGrabNumber;
    }

    public List<ArtistInfo> getArtists() {
        return artists;
    }

    public void setArtists(List<ArtistInfo> artists) {
        this.artists = artists;
    }
}
