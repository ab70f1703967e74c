/*
 * Groups a live show's artist and time fields with a list of song entries for that show. Each
 * LiveArtistSongDataEntity in the list repeats the same header field names, but nothing here keeps
 * the two in step.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveArtistSongEntity {

    private String show_id;
    private String starttime;
    private String endtime;
    private String artist_id;
    private String artist_name;
    private String artist_image;
    /**
     * Stored and returned as the exact list reference given to setSongs; it is null until set, and
     * the getter does not replace null with an empty list.
     */
    private List<LiveArtistSongDataEntity> songs;

    public String getArtist_id() {
        return artist_id;
    }

    public String getArtist_image() {
        return artist_image;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getShow_id() {
        return show_id;
    }

    public List<LiveArtistSongDataEntity> getSongs() {
        return songs;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setArtist_image(String artist_image) {
        this.artist_image = artist_image;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setSongs(List<LiveArtistSongDataEntity> songs) {
        this.songs = songs;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
