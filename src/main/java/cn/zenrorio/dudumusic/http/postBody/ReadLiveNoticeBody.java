/*
 * Holds an artist id and an optional id; the constructor takes the artist id first.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ReadLiveNoticeBody {
    private String id; // 可不传
    private String artist_id;

    public ReadLiveNoticeBody(String artist_id, String id) {
        this.artist_id = artist_id;
        this.id = id;
    }
}
