/*
 * Holds an order number and a user token, set only at construction with the order number first.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class CloseSeatOrderBody {
    private String usertoken;
    private String order_no;

    public CloseSeatOrderBody(String order_no, String usertoken) {
        this.order_no = order_no;
        this.usertoken = usertoken;
    }
}
