/*
 * Holds a mobile number and an action, both starting null and set through setters. The action is
 * not checked against Register or Reset.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class SendCodeBody {
    private String mobile;
    private String action;//Register注册 Reset重置

    public String getAction() {
        return action;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
