/*
 * Holds an order type, an optional coupons id and a list of OrderCalcProductsBody entries, each
 * set through a plain setter.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

public class OrderCalcAmountBody {

    /**
     * coupons_id
     * order_type : preorder/seat/booth/redpacket/live
     * products : [{"count":2,"pid":123333333333,"price":100.0},{"count":2,"pid":123333333333,"price":100.0}]
     */

    private String coupons_id;

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    private String order_type;
    /**
     * setProducts stores the caller's list itself, not a copy, so later changes to that list show
     * through here; the field stays null until it is set.
     */
    private List<OrderCalcProductsBody> products;

    public String getOrder_type() {
        return order_type;
    }

    public List<OrderCalcProductsBody> getProducts() {
        return products;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setProducts(List<OrderCalcProductsBody> products) {
        this.products = products;
    }
}
