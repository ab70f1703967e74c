/*
 * Describes one artist together with that artist's songs, and can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the six fields in the same order;
 * artist_id is written fourth even though it is declared last. Songs are nested
 * LiveChooseSongEntity objects parceled through that class's CREATOR. This class's own CREATOR is
 * in turn used by LiveChooseSongListEntity to rebuild its artists list.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveChooseSongArtistEntity implements Parcelable {
    private String artistImage;

    private int sex;

    private String artistName;

    private List<String> tag;

    /**
     * Parceled with writeTypedList and rebuilt with createTypedArrayList, so every element is a
     * LiveChooseSongEntity and a null list round-trips as null.
     */
    private List<LiveChooseSongEntity> songs;

    private String artist_id;


    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<LiveChooseSongEntity> getSongs() {
        return songs;
    }

    public void setSongs(List<LiveChooseSongEntity> songs) {
        this.songs = songs;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public LiveChooseSongArtistEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistImage);
        dest.writeInt(this.sex);
        dest.writeString(this.artistName);
        // artist_id sits between artistName and tag in the stream, and the constructor reads it at
        // that same position.
        dest.writeString(this.artist_id);
        dest.writeStringList(this.tag);
        dest.writeTypedList(this.songs);
    }

    protected LiveChooseSongArtistEntity(Parcel in) {
        this.artistImage = in.readString();
        this.sex = in.readInt();
        this.artistName = in.readString();
        this.artist_id = in.readString();
        this.tag = in.createStringArrayList();
        // Hands each song to LiveChooseSongEntity.CREATOR, which in turn reads that song's nested
        // users list.
        this.songs = in.createTypedArrayList(LiveChooseSongEntity.CREATOR);
    }

    public static final Creator<LiveChooseSongArtistEntity> CREATOR = new Creator<LiveChooseSongArtistEntity>() {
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
