/*
 * Holds three strings that the constructor sets together and the setters can later replace one by
 * one. No argument is checked, so nulls are kept as given.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class WishArtistSongBody {

    /**
     * artist_id : 1
     * usertoken : <usertoken>
     * song_name : 遇见
     */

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

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }
}
