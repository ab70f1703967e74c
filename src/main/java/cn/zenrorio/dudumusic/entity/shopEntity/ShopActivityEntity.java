/*
 * Pairs a list of ShopListEntity items with an int total, both read and written through plain
 * accessors with no checks, so the total is not tied to the list's size.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import java.util.List;

public class ShopActivityEntity {
    private List<ShopListEntity> list;
    private int total;

    public List<ShopListEntity> getList() {
        return list;
    }

    public void setList(List<ShopListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
