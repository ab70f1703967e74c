/*
 * Pairs an artist id with an id, and no user token, both fixed at construction.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ReadLiveNoticeBody {

    public ReadLiveNoticeBody(String artist_id, String id) {
        this.artist_id = artist_id;
        this.id = id;
    }

    private String artist_id, id;

}
