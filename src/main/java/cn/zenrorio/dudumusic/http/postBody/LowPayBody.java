/*
 * Holds an order number, a pay amount and a user token as strings, each with a getter and setter.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LowPayBody {

    /**
     * pay_amout :
     * order_no :
     * usertoken :
     */

    private String pay_amout;
    private String order_no;
    private String usertoken;

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_amout() {
        return pay_amout;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_amout(String pay_amout) {
        this.pay_amout = pay_amout;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
