/*
 * Adds a total amount and an optional coupon option id to the user token kept by UserTokenBody.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class RechargeOrderBody extends UserTokenBody {
    private String total_amount;
    private String coupon_option_id;

    public RechargeOrderBody(String usertoken, String total_amount, String coupon_option_id) {
        super(usertoken);
        this.total_amount = total_amount;
        this.coupon_option_id = coupon_option_id;
    }

    /**
     * Leaves coupon_option_id null, for a recharge made without a coupon.
     */
    public RechargeOrderBody(String usertoken, String total_amount) {
        super(usertoken);
        this.total_amount = total_amount;
    }
}
