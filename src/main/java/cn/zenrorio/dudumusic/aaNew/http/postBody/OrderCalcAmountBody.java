/*
 * Groups a coupon id, an order type and a list of OrderCalcProductsBody lines, each set through a
 * setter on a default-constructed object.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

import java.util.List;

public class OrderCalcAmountBody {

    private String coupons_id;
    private String order_type;
    /**
     * The setter stores the caller's list itself, so later changes to that list show up here too.
     */
    private List<OrderCalcProductsBody> products;

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public List<OrderCalcProductsBody> getProducts() {
        return products;
    }

    public void setProducts(List<OrderCalcProductsBody> products) {
        this.products = products;
    }

}
