/*
 * Holds one entry of a show schedule: an id, start and end times and a play status as Strings,
 * plus lists of artist, band and fan-club entities. All of it is exposed only through getters and
 * setters.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveShowTableEntity {
    private String _id;
    /**
     * Times are Strings here, so any ordering or parsing is left to callers.
     */
    private String starttime;
    private String endtime;
    private String play_status;
    private List<LiveArtistInfoEntity> artist ;
    /**
     * band uses the same element type as artist, so both lists accept the same entries. Each list
     * getter returns the stored list itself, which is null until set.
     */
    private List<LiveArtistInfoEntity> band;
    private List<LiveFansClubsEntity> fans_clubs;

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

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPlay_status() {
        return play_status;
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }
}
