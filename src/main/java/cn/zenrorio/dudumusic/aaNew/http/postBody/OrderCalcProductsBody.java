/*
 * Describes one product line: pid, count and price, optionally with an artist id or a list of
 * category gifts, plus a remark that only its setter fills. The four constructors fill different
 * subsets and leave the remaining reference fields null.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;

import java.util.List;

public class OrderCalcProductsBody {
    /**
     * Leaves count at 0 and every reference field null, for filling through setters.
     */
    public OrderCalcProductsBody(){}
    public OrderCalcProductsBody(String pid, int count, String price) {
        this.pid = pid;
        this.count = count;
        this.price = price;
    }

    /**
     * Setting artist_id here leaves category_gifts null; only the setters can give one object
     * both.
     */
    public OrderCalcProductsBody(String pid, int count, String price,
                                 String artist_id) {
        this.pid = pid;
        this.count = count;
        this.price = price;
        this.artist_id = artist_id;
    }

    /**
     * Takes the gift list by reference, so the caller and this object share one list.
     */
    public OrderCalcProductsBody(String pid, int count, String price,
                                 List<ShopFoodSpecificationEntity> category_gifts) {
        this.pid = pid;
        this.count = count;
        this.price = price;
        this.category_gifts = category_gifts;
    }

    private String pid;
    private int count;
    /**
     * price is kept as a string, unlike the double sale_price in OrderCouponProductsBody, so this
     * class does no numeric conversion or rounding.
     */
    private String price;
    private List<ShopFoodSpecificationEntity> category_gifts;
    private String artist_id;
    private String remark; //备注

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ShopFoodSpecificationEntity> getCategory_gifts() {
        return category_gifts;
    }

    public void setCategory_gifts(List<ShopFoodSpecificationEntity> category_gifts) {
        this.category_gifts = category_gifts;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
