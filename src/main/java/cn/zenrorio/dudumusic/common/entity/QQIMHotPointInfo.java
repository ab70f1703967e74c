package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

import cn.zenrorio.dudumusic.show.entity.HotPointsBean;

/**
 * A HOTPOINT chat-room message: the heat ranking of the room (points) and the room's total heat.
 */
public class QQIMHotPointInfo extends QQIMBaseInfo implements Serializable {
    private List<HotPointsBean> points;
    private int total;

    public List<HotPointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<HotPointsBean> points) {
        this.points = points;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
