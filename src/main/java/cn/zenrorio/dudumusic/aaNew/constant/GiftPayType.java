/*
 * Integer codes for how a gift tip is paid, where 0 leaves the method to adapt.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 礼物打赏支付方式
 */

public class GiftPayType {

    public static final int SELF_ADAPTION = 0;          //自适应 - 0
    public static final int BALANCE = 1;                //余额   - 1
    public static final int T_COIN = 2;                 //台币   - 2

}
