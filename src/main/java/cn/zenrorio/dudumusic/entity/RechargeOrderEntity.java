/*
 * Holds a recharge order's number, total amount, user name and id with plain accessors and no
 * logic.
 */
package cn.zenrorio.dudumusic.entity;

public class RechargeOrderEntity {

    private String order_no;
    /**
     * total_amount is a double, so an amount such as 0.1 is stored as a binary approximation.
     */
    private double total_amount;
    private String user_name;
    private String _id;

    public String getOrder_no() {
        return order_no;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public String getUser_name() {
        return user_name;
    }

    public String get_id() {
        return _id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
