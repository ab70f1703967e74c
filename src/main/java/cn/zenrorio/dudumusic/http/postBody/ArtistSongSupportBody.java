/*
 * Holds a like or unlike of a song, named by text, for an artist, together with the user token.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ArtistSongSupportBody {
    // act: 1为点赞 -1非点赞
    private int act;
    private String usertoken;
    private String artist_id;
    private String song_name;
    public int getAct() {
        return act;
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

    public void setAct(int act) {
        this.act = act;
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
