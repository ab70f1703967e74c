/*
 * Holds a user token, a setting item and its on or off value, fixed by the constructor; the class
 * has no accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class SetUserPrivacyBody {
    private String usertoken;
    private String item; // item类型 rec_reward接受推送，rec_mes 接受信息
    private String val; // 控制开关方式 on,off

    public SetUserPrivacyBody(String usertoken, String item, String val) {
        this.usertoken = usertoken;
        this.item = item;
        this.val = val;
    }
}
