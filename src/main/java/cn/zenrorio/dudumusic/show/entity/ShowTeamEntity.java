package cn.zenrorio.dudumusic.show.entity;

import java.util.List;

import cn.zenrorio.dudumusic.entity.ArtistEntity;

/**
 * One team of a PK show: its code (1 red, 2 blue), its name and its artists.
 */
public class ShowTeamEntity {

    private int team_code;
    private String team_name;
    private List<ArtistEntity> artists;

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

    public List<ArtistEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<ArtistEntity> artists) {
        this.artists = artists;
    }
}
