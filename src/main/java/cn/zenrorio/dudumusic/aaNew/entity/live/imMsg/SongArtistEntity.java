/*
 * Holds one artist of a song, an id and a name, as a Parcelable so it can travel in
 * IMMsgSongEntity's typed artist list, with value equality over both fields.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SongArtistEntity implements Parcelable {
    /**
     * artistid : xxxxx
     * artistname : ljk
     */

    private String artistid;
    private String artistname;


    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them; swapping the two would exchange
        // id and name.
        dest.writeString(this.artistid);
        dest.writeString(this.artistname);
    }

    public SongArtistEntity() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain SongArtistEntity.
        if (o == null || getClass() != o.getClass()) return false;
        SongArtistEntity that = (SongArtistEntity) o;
        // Objects.equals treats two nulls as equal, so two artists with null ids and the same name
        // match, while the same id with different names does not.
        return Objects.equals(artistid, that.artistid) && Objects.equals(artistname, that.artistname);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal artists get equal hash codes in
        // sets and maps.
        return Objects.hash(artistid, artistname);
    }
}
