/*
 * Carries an order number and a user token, set together by the constructor and replaceable one at
 * a time through setters.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CheckSeatOrderBody {

    private String order_no;
    private String usertoken;

    /**
     * Both values are stored as passed, with no checks, so a null stays null.
     */
    public CheckSeatOrderBody(String order_no, String usertoken) {
        this.order_no = order_no;
        this.usertoken = usertoken;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
