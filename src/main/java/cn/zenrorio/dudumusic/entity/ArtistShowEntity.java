/*
 * Pairs one playbill date string with a list of ActivityInfoEntity objects to form one group of an
 * artist's shows; both fields stay null until set.
 */
package cn.zenrorio.dudumusic.entity;

import cn.zenrorio.dudumusic.entity.activity.ActivityInfoEntity;

import java.util.List;

/**
 * 类描述     艺人的演出实体
 */
public class ArtistShowEntity {

    private String playbilldate;
    private List<ActivityInfoEntity> activity;

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public List<ActivityInfoEntity> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityInfoEntity> activity) {
        this.activity = activity;
    }


}
