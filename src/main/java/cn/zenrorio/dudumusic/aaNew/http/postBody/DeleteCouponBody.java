/*
 * Holds coupon_ids as one string beside the user token, both fixed by the constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class DeleteCouponBody {

    public DeleteCouponBody(String coupon_ids, String usertoken) {
        this.coupon_ids = coupon_ids;
        this.usertoken = usertoken;
    }

    private String coupon_ids;
    private String usertoken;

}
