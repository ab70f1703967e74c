/*
 * Carries a food order's payment request. The constructor fixes the user token, shop id and
 * product list. The optional coupon, desk, paytype, pending order number, remark and sales id are
 * set later through setters. The fields marked 是 in their comments are exactly the ones the
 * constructor takes, and the ones marked 否 start as null.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

public class PayOrderCreationFoodBody {
    private String usertoken; // 是
    private String shop_id; // 是 门店ID
    /**
     * The list reference passed in is stored as is, so later changes the caller makes to that list
     * show up through getProducts. A null list is accepted without any check.
     */
    private List<OrderCalcProductsBody> products;

    private String coupons_id; // 否 优惠券id
    private String desk_no; // 否 桌位不填为自提
    /**
     * Kept as a String, unlike the int paytype in PayOrderCreationSongBody, so the numeric code is
     * passed as text here.
     */
    private String paytype; // 否 支付方式1余额 2微信支付 3微信麦麦支付
    private String order_no; // 否 待支付订单号
    private String remark; // 否 备注
    private String sales_id;//否 推销商id

    public PayOrderCreationFoodBody(String usertoken, String shop_id, List<OrderCalcProductsBody> products) {
        this.usertoken = usertoken;
        this.shop_id = shop_id;
        this.products = products;
    }

    public String getCoupons_id() {
        return coupons_id;
    }

    public String getDesk_no() {
        return desk_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPaytype() {
        return paytype;
    }

    public List<OrderCalcProductsBody> getProducts() {
        return products;
    }

    public String getRemark() {
        return remark;
    }

    public String getSales_id() {
        return sales_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public void setDesk_no(String desk_no) {
        this.desk_no = desk_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setProducts(List<OrderCalcProductsBody> products) {
        this.products = products;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
