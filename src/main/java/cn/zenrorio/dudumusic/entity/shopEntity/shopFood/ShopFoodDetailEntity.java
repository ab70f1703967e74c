/*
 * Mutable holder for one food item's detail: name, content, an image list, kind, type, status, two
 * prices, month_sale and recommend_num counts, shopid, shareurl, _id, a category_gifts list and
 * three flags. Every accessor passes values through unchanged. Nothing here links price to
 * originalPrice, or haveGift to category_gifts, so whoever fills the object must keep those pairs
 * consistent.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import java.util.List;

public class ShopFoodDetailEntity {
    /**
     * Holds ShopFoodSpecificationEntity items and is null until set; the getter returns this same
     * list, so edits to it change this entity.
     */
    private List<ShopFoodSpecificationEntity> category_gifts;
    private String content;
    /**
     * A list of image strings here, while ShopFoodProductEntity keeps a single image string.
     */
    private List<String> image;
    private String kind;
    private int month_sale;
    private String name;
    /**
     * Both prices are doubles here, but ShopFoodProductEntity keeps price as a BigDecimal and
     * originalPrice as a String. Copying between the two classes needs an explicit conversion, for
     * example BigDecimal.valueOf(price).
     */
    private double originalPrice;
    private double price;
    private int recommend_num;
    private String shareurl;
    private String shopid;
    /**
     * An int that defaults to 0; this class gives no value any meaning.
     */
    private int status;
    private String type;
    private String _id;

    /**
     * The accessors drop the "is" prefix: isDiscount/setDiscount and isAppreciates/setAppreciates.
     * haveGift instead uses isHaveGift/setHaveGift.
     */
    private boolean isDiscount;
    private boolean isAppreciates;
    private boolean haveGift;

    public boolean isAppreciates() {
        return isAppreciates;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isHaveGift() {
        return haveGift;
    }

    public void setAppreciates(boolean appreciates) {
        isAppreciates = appreciates;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setHaveGift(boolean haveGift) {
        this.haveGift = haveGift;
    }

    public List<ShopFoodSpecificationEntity> getCategory_gifts() {
        return category_gifts;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getKind() {
        return kind;
    }

    public int getMonth_sale() {
        return month_sale;
    }

    public String getName() {
        return name;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getRecommend_num() {
        return recommend_num;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShopid() {
        return shopid;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setCategory_gifts(List<ShopFoodSpecificationEntity> category_gifts) {
        this.category_gifts = category_gifts;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMonth_sale(int month_sale) {
        this.month_sale = month_sale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecommend_num(int recommend_num) {
        this.recommend_num = recommend_num;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
