/*
 * Mutable holder for a login result: four scalar fields and a nested LoginUserInfoEntity. Each
 * field has its own getter and setter, which store and return values with no checks, so any field
 * that was never set stays null or zero.
 */
package cn.zenrorio.dudumusic.entity.login;

public class LoginInfoEntity {
    private String act;
    /**
     * The nested user record is held by reference. setUser keeps the passed object itself, so
     * later changes to that object show through getUser.
     */
    private LoginUserInfoEntity user;
    private String usertoken;
    private String sign;
    private int mobileBind;

    public String getAct() {
        return act;
    }

    public int getMobileBind() {
        return mobileBind;
    }

    public String getSign() {
        return sign;
    }

    public LoginUserInfoEntity getUser() {
        return user;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setMobileBind(int mobileBind) {
        this.mobileBind = mobileBind;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUser(LoginUserInfoEntity user) {
        this.user = user;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
