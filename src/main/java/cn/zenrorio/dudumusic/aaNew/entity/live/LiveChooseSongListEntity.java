/*
 * Holds one entry of a choose-song list: an activity id, start and end strings, several int limits
 * and a status, two long times, and a list of artists. It supports Android parceling. Parceling
 * nests three levels: artists are LiveChooseSongArtistEntity objects holding LiveChooseSongEntity
 * songs, which hold LiveChooseSongUserEntity users. Each level is rebuilt through its own CREATOR
 * field. writeToParcel and the Parcel constructor must keep the same field order and the same
 * value widths.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveChooseSongListEntity implements Parcelable {
    private String activityId;

    /**
     * starttime and endtime are Strings, while canGrabStartTime and canGrabEndTime are longs. They
     * are separate fields, and nothing in this class converts between them.
     */
    private String starttime;

    private String endtime;

    private int canGrabNumber;

    private int maxsong;

    private int canGrabStatus;//抢唱状态

    private List<LiveChooseSongArtistEntity> artists;

    /**
     * Written with writeLong and read with readLong. Reading either one with readInt would consume
     * only four of the eight bytes and shift every field after it.
     */
    private long canGrabStartTime;

    private long canGrabEndTime;

    /**
     * vip_max_song and vip_can_grab_count are independent of maxsong and canGrabNumber; nothing in
     * this class links or checks them against each other.
     */
    private int vip_max_song; //vip最大数量

    private int vip_can_grab_count; //vip最大抢唱数量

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

    public int getCanGrabNumber() {
        return canGrabNumber;
    }

    public void setCanGrabNumber(int canGrabNumber) {
        this.canGrabNumber = canGrabNumber;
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

    public List<LiveChooseSongArtistEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<LiveChooseSongArtistEntity> artists) {
        this.artists = artists;
    }

    public long getCanGrabStartTime() {
        return canGrabStartTime;
    }

    public void setCanGrabStartTime(long canGrabStartTime) {
        this.canGrabStartTime = canGrabStartTime;
    }

    public long getCanGrabEndTime() {
        return canGrabEndTime;
    }

    public void setCanGrabEndTime(long canGrabEndTime) {
        this.canGrabEndTime = canGrabEndTime;
    }

    public int getVip_max_song() {

        return vip_max_song;
    }

    public void setVip_max_song(int vip_max_song) {
        this.vip_max_song = vip_max_song;
    }

    public int getVip_can_grab_count() {
        return vip_can_grab_count;
    }

    public void setVip_can_grab_count(int vip_can_grab_count) {
        this.vip_can_grab_count = vip_can_grab_count;
    }

    public LiveChooseSongListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityId);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeInt(this.canGrabNumber);
        dest.writeInt(this.maxsong);
        dest.writeInt(this.canGrabStatus);
        // artists is written between canGrabStatus and canGrabStartTime, so all nested artist,
        // song and user data lands inside this one slot of the stream.
        dest.writeTypedList(this.artists);
        dest.writeLong(this.canGrabStartTime);
        dest.writeLong(this.canGrabEndTime);
        dest.writeInt(this.vip_max_song);
        dest.writeInt(this.vip_can_grab_count);
    }

    /**
     * Reads in writeToParcel's order: the two longs must be read as longs, and the two VIP ints
     * come last.
     */
    protected LiveChooseSongListEntity(Parcel in) {
        this.activityId = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.canGrabNumber = in.readInt();
        this.maxsong = in.readInt();
        this.canGrabStatus = in.readInt();
        this.artists = in.createTypedArrayList(LiveChooseSongArtistEntity.CREATOR);
        this.canGrabStartTime = in.readLong();
        this.canGrabEndTime = in.readLong();
        this.vip_max_song = in.readInt();
        this.vip_can_grab_count = in.readInt();
    }

    /**
     * Parcel uses createFromParcel to rebuild an instance and newArray when it needs an array of
     * this type.
     */
    public static final Creator<LiveChooseSongListEntity> CREATOR = new Creator<LiveChooseSongListEntity>() {
        @Override
        public LiveChooseSongListEntity createFromParcel(Parcel source) {
            return new LiveChooseSongListEntity(source);
        }

        @Override
        public LiveChooseSongListEntity[] newArray(int size) {
            return new LiveChooseSongListEntity[size];
        }
    };
}
