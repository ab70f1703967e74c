/*
 * Carries two int counts, count and vip_count; either reads 0 when never set, since int fields
 * default to zero.
 */
package cn.zenrorio.dudumusic.entity;

public class RemainQuntityEntity {
    private int count;
    private int vip_count;

    public int getCount() {
        return count;
    }

    public int getVip_count() {
        return vip_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVip_count(int vip_count) {
        this.vip_count = vip_count;
    }
}
