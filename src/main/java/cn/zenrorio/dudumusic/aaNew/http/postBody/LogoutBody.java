/*
 * Pairs a client id with a user token, both fixed by the constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class LogoutBody {

    public LogoutBody(String clientid, String usertoken) {
        this.clientid = clientid;
        this.usertoken = usertoken;
    }

    private String clientid;
    private String usertoken;

}
