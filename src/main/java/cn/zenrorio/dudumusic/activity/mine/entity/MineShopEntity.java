package cn.zenrorio.dudumusic.activity.mine.entity;

import cn.zenrorio.dudumusic.domain.ShopHomeIfo;

import java.util.List;

/**
 * Holder for followed shops (MineFollowEntity.shop). totalSize is stored apart from data and need not match the list
 * size; data is null until set.
 */
public class MineShopEntity {

    private int totalSize;
    private List<ShopHomeIfo> data;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setData(List<ShopHomeIfo> data) {
        this.data = data;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<ShopHomeIfo> getData() {
        return data;
    }

}
