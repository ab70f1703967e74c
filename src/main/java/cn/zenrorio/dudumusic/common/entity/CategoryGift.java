package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.domain.Gift;
import java.io.Serializable;
import java.util.List;

/**
 * A category of gifts that comes with a product (e.g. "choose 2 mixers"): how many of its gifts to pick
 * (min/max) and the gifts chosen or offered.
 */
public class CategoryGift implements Serializable {
    private String id;
    private String name;
    private int maxSelectCount;
    private int minSelectCount;
    private List<Gift> giftList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }
}
