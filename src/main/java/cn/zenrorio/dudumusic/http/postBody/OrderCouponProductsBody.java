package cn.zenrorio.dudumusic.http.postBody;

import java.io.Serializable;

/**
 * With this constructor, artist_id stays null.
 */
// Serializable because OrderCouponBody writes its products list into a Parcel (writeList).
public class OrderCouponProductsBody implements Serializable {
    public OrderCouponProductsBody(String goods_id, int quantity,
                                   double sale_price) {
        this.goods_id = goods_id;
        this.quantity = quantity;
        this.sale_price = sale_price;
    }

    /**
     * Here artist_id is the second argument, not the last as in OrderCalcProductsBody.
     */
    public OrderCouponProductsBody(String goods_id, String artist_id,
                                   int quantity, double sale_price) {
        this.goods_id = goods_id;
        this.artist_id = artist_id;
        this.quantity = quantity;
        this.sale_price = sale_price;
    }

    private String goods_id;
    private int quantity;
    /**
     * This is a double, so amounts like 0.1 are approximate.
     */
    private double sale_price;
    private String artist_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getSale_price() {
        return sale_price;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }
}
