/*
 * Describes one song-choosing activity and the artists offered in it: its id, start and end time
 * strings, grab counters and status, VIP limits, grab start and end times as longs, and the
 * artists with their songs. This is the outer level of a Parcelable tree. Writing it writes each
 * LiveChooseSongArtistEntity, which writes each LiveChooseSongEntity, which writes each
 * LiveChooseSongUserEntity. Reading walks the same tree through each class's CREATOR, and every
 * level depends on its reader matching its writer value for value.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveChooseSongListEntity implements Parcelable {

    private String activityId;
    private String starttime;
    private String endtime;
    private int canGrabNumber;
    private int maxsong;
    private int canGrabStatus;

    private int vip_can_grab_count;
    private int vip_max_song;

    /**
     * canGrabStartTime and canGrabEndTime are longs, while starttime and endtime stay Strings;
     * nothing here compares or converts between them.
     */
    private long canGrabStartTime;
    private long canGrabEndTime;

    private List<LiveChooseSongArtistEntity> artists;

    public String getActivityId() {
        return activityId;
    }

    public List<LiveChooseSongArtistEntity> getArtists() {
        return artists;
    }

    public long getCanGrabEndTime() {
        return canGrabEndTime;
    }

    public int getCanGrabNumber() {
        return canGrabNumber;
    }

    public long getCanGrabStartTime() {
        return canGrabStartTime;
    }

    public int getCanGrabStatus() {
        return canGrabStatus;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getMaxsong() {
        return maxsong;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setArtists(List<LiveChooseSongArtistEntity> artists) {
        this.artists = artists;
    }

    public void setCanGrabEndTime(long canGrabEndTime) {
        this.canGrabEndTime = canGrabEndTime;
    }

    public void setCanGrabNumber(int canGrabNumber) {
        this.canGrabNumber = canGrabNumber;
    }

    public void setCanGrabStartTime(long canGrabStartTime) {
        this.canGrabStartTime = canGrabStartTime;
    }

    public void setCanGrabStatus(int canGrabStatus) {
        this.canGrabStatus = canGrabStatus;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setMaxsong(int maxsong) {
        this.maxsong = maxsong;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getVip_can_grab_count() {
        return vip_can_grab_count;
    }

    public int getVip_max_song() {
        return vip_max_song;
    }

    public void setVip_can_grab_count(int vip_can_grab_count) {
        this.vip_can_grab_count = vip_can_grab_count;
    }

    public void setVip_max_song(int vip_max_song) {
        this.vip_max_song = vip_max_song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings, the three ints and the artist list, then the two longs, then
     * vip_max_song before vip_can_grab_count; the constructor reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityId);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeInt(this.canGrabNumber);
        dest.writeInt(this.maxsong);
        dest.writeInt(this.canGrabStatus);
        // The typed list sits between the ints and the longs, so the whole nested artist tree must
        // be read in full before the longs. A mismatch anywhere inside it moves the long reads
        // onto the wrong bytes.
        dest.writeTypedList(this.artists);
        dest.writeLong(this.canGrabStartTime);
        dest.writeLong(this.canGrabEndTime);
        // vip_max_song goes before vip_can_grab_count, the reverse of their declaration and
        // accessor order. Both are ints, so swapping them on one side only would silently exchange
        // their values.
        dest.writeInt(this.vip_max_song);
        dest.writeInt(this.vip_can_grab_count);
    }

    public LiveChooseSongListEntity() {
    }

    protected LiveChooseSongListEntity(Parcel in) {
        this.activityId = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.canGrabNumber = in.readInt();
        this.maxsong = in.readInt();
        this.canGrabStatus = in.readInt();
        this.artists = in.createTypedArrayList(LiveChooseSongArtistEntity.CREATOR);
        // These reads must use readLong to match writeLong; an int read here would misalign the
        // values that follow.
        this.canGrabStartTime = in.readLong();
        this.canGrabEndTime = in.readLong();
        this.vip_max_song = in.readInt();
        this.vip_can_grab_count = in.readInt();
    }

    public static final Parcelable.Creator<LiveChooseSongListEntity> CREATOR = new Parcelable.Creator<LiveChooseSongListEntity>() {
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
