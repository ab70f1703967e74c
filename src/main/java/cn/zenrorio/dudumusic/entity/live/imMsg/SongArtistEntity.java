/*
 * Holds an artist's id and name, parcels them for passing between Android components, and compares
 * artists by value.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SongArtistEntity implements Parcelable {

    private String artistid;
    private String artistname;

    public String getArtistid() {
        return artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public SongArtistEntity() {
    }

    /**
     * Two entities are equal only when both artistid and artistname match, with Objects.equals
     * treating two nulls as equal; the getClass check keeps a subclass instance from being equal
     * to an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SongArtistEntity that = (SongArtistEntity) o;
        return Objects.equals(artistid, that.artistid) && Objects.equals(artistname, that.artistname);
    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, so equal artists produce equal hash
        // codes, as HashSet and HashMap require.
        return Objects.hash(artistid, artistname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name, and the Parcel constructor reads them in that order;
        // swapping either side would mix up the two fields.
        dest.writeString(this.artistid);
        dest.writeString(this.artistname);
    }

    protected SongArtistEntity(Parcel in) {
        this.artistid = in.readString();
        this.artistname = in.readString();
    }

    public static final Creator<SongArtistEntity> CREATOR = new Creator<SongArtistEntity>() {
        @Override
        public SongArtistEntity createFromParcel(Parcel source) {
            return new SongArtistEntity(source);
        }

        @Override
        public SongArtistEntity[] newArray(int size) {
            return new SongArtistEntity[size];
        }
    };
}
