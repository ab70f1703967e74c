package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.entity.UserPointsLevelEntity;

public class MyDuFansDomain implements Serializable {
    private String usertoken;
    private String userrole;
    private List<String> image;
    private String nickname;
    private UserPointsLevelEntity pointsLevel;
    private String sign;
    private int niceStatus;

    public String getUsertoken() {
        return usertoken;
    }

    public String getUserrole() {
        return userrole;
    }

    public List<String> getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public String getSign() {
        return sign;
    }

    public int getNiceStatus() {
        return niceStatus;
    }

    public void setNiceStatus(int niceStatus) {
        this.niceStatus = niceStatus;
    }
}
