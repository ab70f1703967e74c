/*
 * Mutable holder of an artist id, a user token, a song name and an int act, filled through setters
 * after default construction.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ArtistSongSupportBody {

    private String artist_id;
    private String usertoken;
    private String song_name;
    /**
     * Left unset, act reads as 0 and the three strings read as null, since the class gives them no
     * defaults.
     */
    private int act;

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

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
