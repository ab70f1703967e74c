/*
 * Holds an activity id and a song name as a Parcelable pair so it can travel inside a Parcel, for
 * example as an Intent extra. writeToParcel writes the two strings, the protected Parcel
 * constructor reads them back, and Android calls CREATOR to rebuild the object.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点歌前验证实体
 */
public class SongOrderCheckEntity implements Parcelable {

    private String activityid;
    private String songname;

    public SongOrderCheckEntity(String activityid, String songname) {
        this.activityid = activityid;
        this.songname = songname;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this exact sequence, activityid first and then songname,
        // so both methods must change together.
        dest.writeString(this.activityid);
        dest.writeString(this.songname);
    }

    protected SongOrderCheckEntity(Parcel in) {
        this.activityid = in.readString();
        this.songname = in.readString();
    }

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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
