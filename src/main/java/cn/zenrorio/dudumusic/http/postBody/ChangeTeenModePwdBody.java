/*
 * Holds the user token with the current and new passwords, set only by the constructor in that
 * order.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ChangeTeenModePwdBody {
    private String usertoken;
    private String pwd;
    private String new_pwd;

    public ChangeTeenModePwdBody(String usertoken, String pwd, String new_pwd) {
        this.usertoken = usertoken;
        this.pwd = pwd;
        this.new_pwd = new_pwd;
    }
}
