/*
 * Wraps a single artist id, set once in the constructor.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ReadLiveNoticeAllBody {
    private String artist_id;

    public ReadLiveNoticeAllBody(String artist_id) {
        this.artist_id = artist_id;
    }
}
