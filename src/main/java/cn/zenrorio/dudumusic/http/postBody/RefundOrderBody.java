/*
 * Holds the order number, user token and refund type, all set through the constructor and
 * changeable through setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class RefundOrderBody {
    private String usertoken;
    private String order_no;
    /**
     * The int is not checked against the two listed values; any number is kept.
     */
    private int refund_type; // 退款类型，1退款，2退款并赠送优惠劵

    /**
     * Takes the order number first and the token second, unlike most sibling bodies, which take
     * the token first.
     */
    public RefundOrderBody(String order_no, String usertoken, int refund_type) {
        this.order_no = order_no;
        this.usertoken = usertoken;
        this.refund_type = refund_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
