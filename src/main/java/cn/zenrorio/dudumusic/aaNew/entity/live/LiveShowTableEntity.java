/*
 * Holds an id, start and end times kept as strings, a play status string, two lists of
 * LiveArtistInfoEntity named artist and band, and a list of LiveFansClubsEntity. Accessors pass
 * values through unchanged, with no parsing of the time strings and no null checks, and lists are
 * kept by reference.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import java.util.List;

public class LiveShowTableEntity {
    private String _id;
    private String starttime;
    private String endtime;
    /**
     * artist and band share the element type LiveArtistInfoEntity, so only the list a value sits
     * in tells them apart.
     */
    private List<LiveArtistInfoEntity> artist;
    private List<LiveArtistInfoEntity> band;
    private List<LiveFansClubsEntity> fans_clubs;
    private String play_status;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getPlay_status() {
        return play_status;
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }

    public List<LiveArtistInfoEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<LiveArtistInfoEntity> artist) {
        this.artist = artist;
    }

    public List<LiveArtistInfoEntity> getBand() {
        return band;
    }

    public void setBand(List<LiveArtistInfoEntity> band) {
        this.band = band;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }
}
