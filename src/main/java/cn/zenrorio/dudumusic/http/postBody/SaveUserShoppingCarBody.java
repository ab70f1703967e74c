/*
 * Holds a user token, shop id and product list, all set through setters. The list is stored by
 * reference, so changes the caller makes to it afterwards are visible through getProducts.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

public class SaveUserShoppingCarBody  {
    private String usertoken;
    private String shop_id; // 门店ID
    private List<ProductsBody> products;

    public List<ProductsBody> getProducts() {
        return products;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setProducts(List<ProductsBody> products) {
        this.products = products;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
