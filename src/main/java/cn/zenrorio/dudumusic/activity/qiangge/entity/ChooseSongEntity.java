/*
 * Serializable holder for a song-grab session: an activity id, start and end times kept as
 * strings, the song cap, the grab status and count, and the artist info, exposed through plain
 * getters and setters.
 */
package cn.zenrorio.dudumusic.activity.qiangge.entity;

import java.io.Serializable;

/**点歌抢歌实体类*/
public class ChooseSongEntity implements Serializable{
    private String activityId;
    private String starttime;       //开始时间
    private String endtime;         //结束时间
    private int maxsong;        //最多可选择歌曲数量
    private int canGrabStatus;  //是否在可以抢歌状态
    private int canGrabNumber;  //可抢歌数量
    /**
     * Java serialization also writes this object, so ArtistInfo must itself be serializable for
     * the entity to serialize.
     */
    private ArtistInfo artists;     //艺人信息
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public ArtistInfo getArtists() {
        return artists;
    }

    public void setArtists(ArtistInfo artists) {
        this.artists = artists;
    }

    public int getCanGrabStatus() {
        return canGrabStatus;
    }

    public void setCanGrabStatus(int canGrabStatus) {
        this.canGrabStatus = canGrabStatus;
    }

    public int getMaxsong() {
        return maxsong;
    }

    public void setMaxsong(int maxsong) {
        this.maxsong = maxsong;
    }

    public int getCanGrabNumber() {
        return canGrabNumber;
    }

    public void setCanGrabNumber(int canGrabNumber) {
        this.canGrabNumber = canGrabNumber;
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
}
