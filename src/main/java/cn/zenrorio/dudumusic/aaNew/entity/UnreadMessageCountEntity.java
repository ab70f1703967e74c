/*
 * Holds three int counters, message, notice and coupons, each 0 by default and set without any
 * range check, so negative values are stored as given.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * 客户端未读消息数
 */
public class UnreadMessageCountEntity {

    private int message;
    private int notice;
    private int coupons;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }
}
