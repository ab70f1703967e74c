package cn.zenrorio.dudumusic.activity.qiangge.entity;

import java.io.Serializable;

/** 点过这首歌的用户 (SongData.users), 行里显示其头像 */
public class UserData implements Serializable {
    private String userid;
    private String userimage;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
