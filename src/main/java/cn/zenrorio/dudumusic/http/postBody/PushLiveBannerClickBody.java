/*
 * Holds a banner id and a user token, set only by the constructor, which takes the id first.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class PushLiveBannerClickBody {
    private String usertoken;
    private String id; // Banner id

    public PushLiveBannerClickBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
    }
}
