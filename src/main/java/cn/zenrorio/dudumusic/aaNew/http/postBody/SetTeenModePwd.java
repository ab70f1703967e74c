/*
 * Holds a token and password string, plus an optional third string, fixed at construction with no
 * accessors.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class SetTeenModePwd {

    /**
     * usertoken : <usertoken>
     * pwd : <pwd>
     */

    private String usertoken;
    private String pwd;
    /**
     * Only the three-argument constructor sets this field; the two-argument one leaves it null.
     */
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
