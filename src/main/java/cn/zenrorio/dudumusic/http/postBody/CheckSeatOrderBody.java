/*
 * Holds an order number and a user token for a seat order, with getters and setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class CheckSeatOrderBody {
    private String usertoken;
    private String order_no;

    /**
     * Takes the order number first, the reverse of the field order.
     */
    public CheckSeatOrderBody(String order_no, String usertoken) {
        this.order_no = order_no;
        this.usertoken = usertoken;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
