/*
 * Groups coupons into three lists and one best-match entry, each an OrderCouponEntity, with plain
 * getters and setters and no logic.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class OrderCouponRequestDataEntity {

    /**
     * No constructor or initializer runs, so each list stays null until its setter is called.
     * Callers must check for null before iterating.
     */
    private List<OrderCouponEntity> available_coupons;
    /**
     * This is a separate reference, and this class does not pick it from any of the lists.
     */
    private OrderCouponEntity best_match_coupon;
    private List<OrderCouponEntity> disable_coupons;
    private List<OrderCouponEntity> vip_coupons;

    public List<OrderCouponEntity> getAvailable_coupons() {
        return available_coupons;
    }

    public OrderCouponEntity getBest_match_coupon() {
        return best_match_coupon;
    }

    public List<OrderCouponEntity> getDisable_coupons() {
        return disable_coupons;
    }

    public List<OrderCouponEntity> getVip_coupons() {
        return vip_coupons;
    }

    public void setAvailable_coupons(List<OrderCouponEntity> available_coupons) {
        this.available_coupons = available_coupons;
    }

    public void setBest_match_coupon(OrderCouponEntity best_match_coupon) {
        this.best_match_coupon = best_match_coupon;
    }

    public void setDisable_coupons(List<OrderCouponEntity> disable_coupons) {
        this.disable_coupons = disable_coupons;
    }

    public void setVip_coupons(List<OrderCouponEntity> vip_coupons) {
        this.vip_coupons = vip_coupons;
    }
}
