/*
 * Pairs an activity id with a song name and makes the pair Parcelable. The public constructor
 * demands both values. writeToParcel writes activityid then songname, and the Parcel constructor,
 * reached through the CREATOR, reads them back in that order.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SongOrderCheckEntity implements Parcelable {

    /**
     * activityid : 5a85ca782eeca11dca29db54
     */

    private String activityid;
    private String songname;

    /**
     * This is the only public constructor, so code outside the class must supply both strings up
     * front; the setters can change them later.
     */
    public SongOrderCheckEntity(String activityid, String songname) {
        this.activityid = activityid;
        this.songname = songname;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getSongname() {
        return songname;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Swapping these two writes without swapping the reads would put the song name into activityid
     * and the id into songname.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityid);
        dest.writeString(this.songname);
    }

    protected SongOrderCheckEntity(Parcel in) {
        this.activityid = in.readString();
        this.songname = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<SongOrderCheckEntity> CREATOR = new Parcelable.Creator<SongOrderCheckEntity>() {
        @Override
        public SongOrderCheckEntity createFromParcel(Parcel source) {
            return new SongOrderCheckEntity(source);
        }

        @Override
        public SongOrderCheckEntity[] newArray(int size) {
            return new SongOrderCheckEntity[size];
        }
    };
}
