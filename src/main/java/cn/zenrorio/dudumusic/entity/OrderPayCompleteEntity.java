/*
 * Carries two int counts and an optional OrderPayCompletePopupEntity, each stored and returned
 * exactly as set.
 */
package cn.zenrorio.dudumusic.entity;

public class OrderPayCompleteEntity {

    private int award_dub;
    /**
     * Stays null until setPopup is called, while the two ints default to 0.
     */
    private OrderPayCompletePopupEntity popup;
    private int remain_count;

    public int getAward_dub() {
        return award_dub;
    }

    public OrderPayCompletePopupEntity getPopup() {
        return popup;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setAward_dub(int award_dub) {
        this.award_dub = award_dub;
    }

    public void setPopup(OrderPayCompletePopupEntity popup) {
        this.popup = popup;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }
}
