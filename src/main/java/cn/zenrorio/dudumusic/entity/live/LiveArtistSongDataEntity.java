/*
 * Holds one song entry of a live show as plain strings: the show and artist it belongs to, its
 * start and end times, and the song's name and singer. All fields start null, and the getters and
 * setters pass references through without checks.
 */
package cn.zenrorio.dudumusic.entity.live;

public class LiveArtistSongDataEntity {

    private String show_id;
    /**
     * starttime and endtime are Strings, so no parsing happens here and no check that one comes
     * before the other.
     */
    private String starttime;
    private String endtime;
    private String artist_id;
    private String artist_name;
    private String artist_image;
    private String song_name;
    private String song_singer;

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

    public String getSong_name() {
        return song_name;
    }

    public String getSong_singer() {
        return song_singer;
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

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setSong_singer(String song_singer) {
        this.song_singer = song_singer;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
