/*
 * Holds the values for creating a payment order. The constructor takes the user token, shop id,
 * desk number and order amount. The optional coupon, payment way, pending order number, wx flag
 * and remark are filled in afterwards through setters. Nothing is validated or derived: each
 * getter returns what was last stored, and any optional field that was never set stays null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class PayOrderCreationBody {
    private String usertoken;
    private String shop_id;
    private String desk_no;
    /**
     * Stored as a double, so an amount such as 0.1 is held as the nearest binary value rather than
     * an exact decimal, and nothing here rounds it.
     */
    private double order_amount;

    private String coupons_id; // 优惠券ID
    private String payment_way; // 支付方式
    private String order_no; // 待支付的订单号
    private String wx; // 是否为微信支付0-非微信支付1-微信麦麦支付

    private String remark; // 备注

    /**
     * Required values come in only through here, because the class declares no no-argument
     * constructor.
     */
    public PayOrderCreationBody(String usertoken, String shop_id, String desk_no, double order_amount) {
        this.usertoken = usertoken;
        this.shop_id = shop_id;
        this.desk_no = desk_no;
        this.order_amount = order_amount;
    }

    public String getCoupons_id() {
        return coupons_id;
    }

    public String getDesk_no() {
        return desk_no;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPayment_way() {
        return payment_way;
    }

    public String getRemark() {
        return remark;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getWx() {
        return wx;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public void setDesk_no(String desk_no) {
        this.desk_no = desk_no;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPayment_way(String payment_way) {
        this.payment_way = payment_way;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
