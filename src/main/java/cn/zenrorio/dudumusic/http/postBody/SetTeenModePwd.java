/*
 * Holds a user token, a password and an optional repeat of it; the two-argument constructor leaves
 * again as null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class SetTeenModePwd {
    private String usertoken;
    private String pwd;
    private String again;

    public SetTeenModePwd(String usertoken, String pwd) {
        this.usertoken = usertoken;
        this.pwd = pwd;
    }

    public SetTeenModePwd(String usertoken, String pwd, String again) {
        this.usertoken = usertoken;
        this.pwd = pwd;
        this.again = again;
    }

}
