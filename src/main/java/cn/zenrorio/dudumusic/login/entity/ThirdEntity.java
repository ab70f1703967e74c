package cn.zenrorio.dudumusic.login.entity;

import java.io.Serializable;

/**
 * A third-party account (WeChat, QQ or Weibo) as the login screens read it, passed on to phone
 * binding and sent under "third" with the verification-code login.
 */
public class ThirdEntity implements Serializable {
    /** "weixin", "qq" or "weibo". */
    private String thirdparty;
    private String openid;
    private String nickname;
    private String avatar;

    public String getThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(String thirdparty) {
        this.thirdparty = thirdparty;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
