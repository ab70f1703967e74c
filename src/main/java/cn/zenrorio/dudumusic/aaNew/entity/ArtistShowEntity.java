/*
 * Pairs a playbill date, kept as a String with no parsing, with a list of activity entries. Both
 * stay null until set, and the getters hand back the stored values as they are.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityInfoEntity;

import java.util.List;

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
