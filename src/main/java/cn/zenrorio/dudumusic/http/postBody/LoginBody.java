/*
 * Holds five strings: mobile, code, pwd, new_pwd and usertoken, each with a getter and setter. A
 * caller may set any subset of them, and the ones it leaves unset stay null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LoginBody {
    private String usertoken;
    private String mobile;
    private String code;
    private String pwd;
    private String new_pwd;

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNew_pwd() {
        return new_pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
