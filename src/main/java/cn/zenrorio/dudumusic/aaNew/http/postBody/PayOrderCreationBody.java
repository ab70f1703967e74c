/*
 * Builds a pay order in two steps: the constructor fixes the user token, shop id, desk number and
 * amount, and setters then add the payment way, coupon id, remark, order number and wx.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class PayOrderCreationBody {

    /**
     * The argument order differs from the field order: order_amount is passed last but declared
     * first.
     */
    public PayOrderCreationBody(String usertoken, String shop_id, String desk_no, double order_amount) {
        this.usertoken = usertoken;
        this.shop_id = shop_id;
        this.desk_no = desk_no;
        this.order_amount = order_amount;
    }

    /**
     * Held as a double, so an amount like 0.1 is kept only as an approximation; the class does no
     * rounding.
     */
    private double order_amount;
    private String usertoken;
    private String shop_id;
    /**
     * These five fields stay null until their setters run, since the constructor does not touch
     * them.
     */
    private String payment_way;
    private String coupons_id;
    private String remark;
    private String order_no;//我的订单号,
    private String wx;
    private String desk_no;
    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getDesk_no() {
        return desk_no;
    }

    public void setDesk_no(String desk_no) {
        this.desk_no = desk_no;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public String getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(String payment_way) {
        this.payment_way = payment_way;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
