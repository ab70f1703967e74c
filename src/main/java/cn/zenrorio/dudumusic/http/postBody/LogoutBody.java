/*
 * Holds a client id and a user token, both set only by the constructor.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LogoutBody {
    public LogoutBody(String clientid, String usertoken) {
        this.clientid = clientid;
        this.usertoken = usertoken;
    }

    private String usertoken;
    private String clientid;
}
