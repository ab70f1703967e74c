/*
 * Integer codes for coupons in two independent groups: the category a coupon can be used for, and
 * where it stands in its lifecycle.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 使用于记录
 */

public class DataJudgeConstant {


    /**
     * 优惠卷使用类型
     */
    public static final int COUPON_USEAGE_TYPE_COMMON = 0;      // 通用券
    /**
     * Usage types run 0 to 3 with no gaps, and 0 marks a coupon that is not tied to one category.
     */
    public static final int COUPON_USEAGE_TYPE_SONG = 1;        // 点歌
    public static final int COUPON_USEAGE_TYPE_TICKET = 2;      // 门票
    public static final int COUPON_USEAGE_TYPE_WINE = 3;        // 购买酒水

    /**
     * 优惠卷状态
     */
    public static final int COUPON_NOT_USED = 0;               // 未使用
    public static final int COUPON_IN_USED = 1;                // 使用中
    public static final int COUPON_HAS_HANDSEL = 2;            // 赠送中
    /**
     * Expired is the only negative status, so a status below zero singles it out.
     */
    public static final int COUPON_EXPIRED = -1;               // 已失效


}
