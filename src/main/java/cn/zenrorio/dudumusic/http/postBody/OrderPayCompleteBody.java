/*
 * Holds an order number, order type, order amount and user token, all as strings with plain
 * getters and setters. order_amount and its accessors come first in the file but are part of the
 * same object as the other fields.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class OrderPayCompleteBody {
    private String order_amount;

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    private String order_no;
    private String order_type;
    private String usertoken;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

}
