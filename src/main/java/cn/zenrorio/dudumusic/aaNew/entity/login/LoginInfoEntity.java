/*
 * Holds the result of a login as plain mutable fields: a nested user record plus the sign, act,
 * mobileBind and usertoken values. Each is read and written only through its own getter and
 * setter, with no checks or derived state.
 */
package cn.zenrorio.dudumusic.aaNew.entity.login;

public class LoginInfoEntity {
    //个人信息
    private LoginUserInfoEntity user;
    //验证
    private String sign;
    private String act;
    //绑定手机标志
    private int mobileBind;
    //用户token
    private String usertoken;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public LoginUserInfoEntity getUser() {
        return user;
    }

    public void setUser(LoginUserInfoEntity user) {
        this.user = user;
    }

    public int getMobileBind() {
        return mobileBind;
    }

    /**
     * Any int is accepted here; a value never set reads back as 0.
     */
    public void setMobileBind(int mobileBind) {
        this.mobileBind = mobileBind;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
