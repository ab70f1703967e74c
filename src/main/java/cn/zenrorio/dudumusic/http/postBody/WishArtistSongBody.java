/*
 * Holds an artist id, user token and song name, all supplied together by the constructor and each
 * replaceable afterwards through its own setter. No field is checked for null or emptiness, so
 * whatever the caller passes is kept as is.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class WishArtistSongBody {
    private String artist_id;
    private String usertoken;
    private String song_name;

    public WishArtistSongBody(String artist_id, String usertoken, String song_name) {
        this.artist_id = artist_id;
        this.usertoken = usertoken;
        this.song_name = song_name;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
