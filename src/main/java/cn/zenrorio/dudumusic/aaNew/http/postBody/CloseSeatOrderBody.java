/*
 * Carries the same two values as CheckSeatOrderBody, an order number and a user token, but offers
 * no accessors after construction.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CloseSeatOrderBody {
    public CloseSeatOrderBody(String order_no, String usertoken) {
        this.order_no = order_no;
        this.usertoken = usertoken;
    }

    private String order_no;
    private String usertoken;

}
