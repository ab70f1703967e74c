/*
 * Builds a food pay order from a user token, a shop id and a product list given to the
 * constructor. The coupon id, remark, order number, pay type, desk number and sales id are added
 * later through setters, and each field can be read back through its getter.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

import java.util.List;

public class PayOrderCreationFoodBody {

    public PayOrderCreationFoodBody(String usertoken, String shop_id,
                                    List<OrderCalcProductsBody> products) {
        this.usertoken = usertoken;
        this.shop_id = shop_id;
        // The list is stored as passed, not copied, so edits the caller makes to it afterwards are
        // seen here, and getProducts hands out that same list.
        this.products = products;
    }

    private String usertoken;
    private String shop_id;
    /**
     * These six fields stay null until their setters are called.
     */
    private String coupons_id;
    private String remark;
    private String order_no;//我的订单号,
    private String paytype;
    private String desk_no;
    private String sales_id;
    private List<OrderCalcProductsBody> products;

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

    public String getSales_id() {
        return sales_id;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }


    /**
     * Returns the stored reference itself, which is null only if null was passed in or set.
     */
    public List<OrderCalcProductsBody> getProducts() {
        return products;
    }

    public void setProducts(List<OrderCalcProductsBody> products) {
        this.products = products;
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

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

}
