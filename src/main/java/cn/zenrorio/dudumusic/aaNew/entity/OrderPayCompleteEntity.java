/*
 * Holds two ints, award_dub and remain_count, both 0 until set, and a nested popup object that
 * stays null until setPopup is called, so callers should check it.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class OrderPayCompleteEntity {
    private int award_dub;
    private int remain_count;
    private OrderPayCompletePopupEntity popup;

    public int getAward_dub() {
        return award_dub;
    }

    public void setAward_dub(int award_dub) {
        this.award_dub = award_dub;
    }

    public OrderPayCompletePopupEntity getPopup() {
        return popup;
    }

    public void setPopup(OrderPayCompletePopupEntity popup) {
        this.popup = popup;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }
}
