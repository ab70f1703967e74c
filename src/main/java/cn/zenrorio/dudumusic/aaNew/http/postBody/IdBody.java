/*
 * Wraps an id together with an optional user token.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class IdBody {

    /**
     * This form leaves usertoken null.
     */
    public IdBody(String id) {
        this.id = id;
    }

    public IdBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
    }

    private String id;
    private String usertoken;


}
