/*
 * Carries a user token plus the current pwd and new_pwd, all three fixed by the one constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ChangeTeenModePwdBody {

    public ChangeTeenModePwdBody(String usertoken, String pwd, String new_pwd) {
        this.usertoken = usertoken;
        this.pwd = pwd;
        this.new_pwd = new_pwd;
    }

    private String usertoken, pwd, new_pwd;

}
