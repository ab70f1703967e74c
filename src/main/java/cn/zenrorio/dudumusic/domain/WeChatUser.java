package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class WeChatUser implements Serializable {
    private String headimgurl;
    private String nickname;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}
