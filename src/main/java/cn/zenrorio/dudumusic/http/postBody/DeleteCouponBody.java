/*
 * Carries a coupon ids string and a user token that are set in the constructor; the class offers
 * no getter or setter for them.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class DeleteCouponBody {


    /**
     * coupon_ids : id1,id2
     * usertoken : 1231231231
     */

    private String coupon_ids;
    private String usertoken;

    public DeleteCouponBody(String coupon_ids, String usertoken) {
        this.coupon_ids = coupon_ids;
        this.usertoken = usertoken;
    }
}
