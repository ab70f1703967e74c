/*
 * Plain holder for a cart update, with pid, count and gift all kept as strings; nothing here
 * converts or checks them, so callers format count themselves.
 */
package cn.zenrorio.dudumusic.goods.entity;

public class ShopCarForUpdateEntity {

    private String pid;

    private String count;

    private String gift;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getPid() {
        return pid;
    }

    public String getCount() {
        return count;
    }

    public String getGift() {
        return gift;
    }
}
