/*
 * Holds three unread counters, for notices, messages and coupons; each is 0 until set and returned
 * unchanged.
 */
package cn.zenrorio.dudumusic.entity;

public class UnreadMessageCountEntity {

    private int notice;
    private int message;
    private int coupons;

    public int getCoupons() {
        return coupons;
    }

    public int getMessage() {
        return message;
    }

    public int getNotice() {
        return notice;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
