/*
 * One page of discount coupons: the current page number, an end marker and that page's coupon
 * list.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveGiftDiscountEntity {

    private int current; // 当前页
    /**
     * Held as an int rather than a boolean; this class gives its values no meaning.
     */
    private int end; // 记录是否加载到尾页
    private List<LiveGiftDiscountListEntity> list; // 优惠劵列表的数组

    public int getCurrent() {
        return current;
    }

    public int getEnd() {
        return end;
    }

    public List<LiveGiftDiscountListEntity> getList() {
        return list;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setList(List<LiveGiftDiscountListEntity> list) {
        this.list = list;
    }
}
