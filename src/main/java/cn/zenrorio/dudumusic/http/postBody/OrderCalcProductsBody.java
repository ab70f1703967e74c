/*
 * Describes one product line for OrderCalcAmountBody: product id, count and price, plus an
 * optional remark, artist id and list of gift specifications. Three constructors each set pid,
 * count and price and at most one optional field, leaving the rest null. The no-argument
 * constructor, combined with the setters, covers any other mix, including remark, which no
 * constructor sets.
 */
package cn.zenrorio.dudumusic.http.postBody;

import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;

import java.util.List;

public class OrderCalcProductsBody {

    /**
     * count : 2
     * pid : 123333333333
     * price : 100
     * remark : 备注信息
     * category_gifts : [{"count":1,"pid":"2387394581473804288"}]
     */

    private int count;
    private String pid;
    /**
     * Price is a String here, unlike the double in OrderFoodInfoBody, so its text stays exactly as
     * it was passed in.
     */
    private String price;
    private String remark;
    private String artist_id;
    private List<ShopFoodSpecificationEntity> category_gifts;

    public OrderCalcProductsBody() {
    }

    public String getArtist_id() {
        return artist_id;
    }

    public List<ShopFoodSpecificationEntity> getCategory_gifts() {
        return category_gifts;
    }

    public int getCount() {
        return count;
    }

    public String getPid() {
        return pid;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setCategory_gifts(List<ShopFoodSpecificationEntity> category_gifts) {
        this.category_gifts = category_gifts;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * For example, new OrderCalcProductsBody("p1", 2, "100") leaves remark, artist_id and
     * category_gifts null.
     */
    public OrderCalcProductsBody(String pid, int count, String price) {
        this.pid = pid;
        this.count = count;
        this.price = price;
    }

    public OrderCalcProductsBody(String pid, int count, String price, String artist_id) {
        this.pid = pid;
        this.count = count;
        this.price = price;
        this.artist_id = artist_id;
    }

    /**
     * Stores the gifts list itself, not a copy. No constructor takes both gifts and an artist id,
     * so the artist id must be added later with setArtist_id.
     */
    public OrderCalcProductsBody(String pid, int count, String price, List<ShopFoodSpecificationEntity> category_gifts) {
        this.pid = pid;
        this.count = count;
        this.price = price;
        this.category_gifts = category_gifts;
    }
}
