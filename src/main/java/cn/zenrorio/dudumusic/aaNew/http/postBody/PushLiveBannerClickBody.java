/*
 * Pairs an id with a user token, both fixed by the constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class PushLiveBannerClickBody {

    public PushLiveBannerClickBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
    }

    private String id,usertoken;

}
