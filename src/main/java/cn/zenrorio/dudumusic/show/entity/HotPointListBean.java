/*
 * Holds a list of hot point entries and a total count as two separate values. The total is stored
 * as given and is not derived from the list size.
 */
package cn.zenrorio.dudumusic.show.entity;

import java.util.List;

public class HotPointListBean {

    private int total;
    private List<HotPointsBean> points;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HotPointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<HotPointsBean> points) {
        this.points = points;
    }

    /**
     * Prints points through the list's toString, which for standard lists prints each entry
     * through HotPointsBean.toString.
     */
    @Override
    public String toString() {
        return "HotPointListBean{" +
                "total=" + total +
                ", points=" + points +
                '}';
    }
}
