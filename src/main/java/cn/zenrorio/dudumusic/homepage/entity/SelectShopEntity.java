package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "good shops" row of the home page (type 4): its shops and how many there are in all.
 */
public class SelectShopEntity extends HomePageBaseEntity implements Serializable {
    private List<HomePageShopEntity> item;
    private int total;

    public List<HomePageShopEntity> getItem() {
        return item;
    }

    public void setItem(List<HomePageShopEntity> item) {
        this.item = item;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
