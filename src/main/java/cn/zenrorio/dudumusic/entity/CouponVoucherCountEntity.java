/*
 * Holds two independent int counts, one for coupons and one for vouchers, each zero until set and
 * returned as stored.
 */
package cn.zenrorio.dudumusic.entity;

public class CouponVoucherCountEntity {

    private int coupon_count;
    private int voucher_count;

    public int getCoupon_count() {
        return coupon_count;
    }

    public int getVoucher_count() {
        return voucher_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public void setVoucher_count(int voucher_count) {
        this.voucher_count = voucher_count;
    }
}
