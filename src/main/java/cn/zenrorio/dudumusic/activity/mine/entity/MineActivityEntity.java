/*
 * Holds one page of activity records as a list plus a separate total count; the count is set on
 * its own and is not derived from the list size.
 */
package cn.zenrorio.dudumusic.activity.mine.entity;

import cn.zenrorio.dudumusic.domain.MyActivityInfo;

import java.util.List;

public class MineActivityEntity {

    private int totalSize;
    private List<MyActivityInfo> data;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setData(List<MyActivityInfo> data) {
        this.data = data;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<MyActivityInfo> getData() {
        return data;
    }
}
