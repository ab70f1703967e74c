/*
 * Describes one team by an int code, a name and a list of artists, and makes it Parcelable.
 * writeToParcel and the protected Parcel constructor must keep the same field order: team_code,
 * team_name, then artists.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LivePKTeamEntity implements Parcelable {

    private int team_code;
    private String team_name;
    private List<LiveArtistInfoEntity> artists;

    public int getTeam_code() {
        return team_code;
    }

    public void setTeam_code(int team_code) {
        this.team_code = team_code;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public List<LiveArtistInfoEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<LiveArtistInfoEntity> artists) {
        this.artists = artists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.team_code);
        dest.writeString(this.team_name);
        // writeTypedList requires LiveArtistInfoEntity to be Parcelable; a null list is written as
        // length -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.artists);
    }

    /**
     * Leaves team_code at 0 and both references null.
     */
    public LivePKTeamEntity() {
    }

    /**
     * Reached through CREATOR; it mirrors writeToParcel and rebuilds each artist with
     * LiveArtistInfoEntity.CREATOR.
     */
    protected LivePKTeamEntity(Parcel in) {
        this.team_code = in.readInt();
        this.team_name = in.readString();
        this.artists = in.createTypedArrayList(LiveArtistInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<LivePKTeamEntity> CREATOR = new Parcelable.Creator<LivePKTeamEntity>() {
        @Override
        public LivePKTeamEntity createFromParcel(Parcel source) {
            return new LivePKTeamEntity(source);
        }

        @Override
        public LivePKTeamEntity[] newArray(int size) {
            return new LivePKTeamEntity[size];
        }
    };
}
