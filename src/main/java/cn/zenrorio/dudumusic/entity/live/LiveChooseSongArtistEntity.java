/*
 * Describes one artist in the song-choosing data, together with that artist's LiveChooseSongEntity
 * list, and makes the whole tree Parcelable. writeToParcel writes the fields in its own order, and
 * the Parcel constructor reads them back in the same order. The song list goes out through
 * writeTypedList and comes back through createTypedArrayList with LiveChooseSongEntity.CREATOR, so
 * each song's own parcel code runs nested inside this one.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveChooseSongArtistEntity implements Parcelable {

    private String artist_id;
    private int sex;
    private String artistImage;
    private String artistName;
    private List<String> tag;
    private List<LiveChooseSongEntity> songs;

    public String getArtist_id() {
        return artist_id;
    }

    public int getSex() {
        return sex;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public String getArtistName() {
        return artistName;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<LiveChooseSongEntity> getSongs() {
        return songs;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setSongs(List<LiveChooseSongEntity> songs) {
        this.songs = songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (image, sex, name, id, tags, songs) is the contract with the Parcel
     * constructor, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistImage);
        dest.writeInt(this.sex);
        dest.writeString(this.artistName);
        dest.writeString(this.artist_id);
        dest.writeStringList(this.tag);
        // Each song is written by its own writeToParcel; a null list is marked so the reader gets
        // null back.
        dest.writeTypedList(this.songs);
    }

    public LiveChooseSongArtistEntity() {
    }

    protected LiveChooseSongArtistEntity(Parcel in) {
        this.artistImage = in.readString();
        this.sex = in.readInt();
        this.artistName = in.readString();
        this.artist_id = in.readString();
        this.tag = in.createStringArrayList();
        // Uses LiveChooseSongEntity.CREATOR so each element is rebuilt by that class's
        // constructor, in the order that class wrote it.
        this.songs = in.createTypedArrayList(LiveChooseSongEntity.CREATOR);
    }

    public static final Parcelable.Creator<LiveChooseSongArtistEntity> CREATOR = new Parcelable.Creator<LiveChooseSongArtistEntity>() {
        @Override
        public LiveChooseSongArtistEntity createFromParcel(Parcel source) {
            return new LiveChooseSongArtistEntity(source);
        }

        @Override
        public LiveChooseSongArtistEntity[] newArray(int size) {
            return new LiveChooseSongArtistEntity[size];
        }
    };
}
