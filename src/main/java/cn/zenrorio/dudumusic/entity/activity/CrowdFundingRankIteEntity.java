package cn.zenrorio.dudumusic.entity.activity;

import cn.zenrorio.dudumusic.entity.UserPointsLevelEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import java.util.List;

public class CrowdFundingRankIteEntity {
    private int index;
    private String nickname;
    private List<String> image;
    private int count;
    private UserPointsLevelEntity pointsLevel;
    private List<UserVipEntity> vip;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public void setPointsLevel(UserPointsLevelEntity pointsLevel) {
        this.pointsLevel = pointsLevel;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }
}
