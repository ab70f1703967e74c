/*
 * Wraps only an artist id, fixed at construction; it carries no user token.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ReadLiveNoticeAllBody {

    public ReadLiveNoticeAllBody(String artist_id) {
        this.artist_id = artist_id;
    }

    private String artist_id;

}
