/*
 * Holds one product as it is listed and as it is selected. That covers its identity, pricing,
 * sales counters, tags, badge and top placement, plus the buyer's selectCount, selectList, remark
 * and customize. writeToParcel writes all 24 fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. The two nested lists go
 * through their element types' own CREATORs. clone gives a field-by-field copy by way of
 * Object.clone.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

/**
 * Cloneable is what lets super.clone() in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class ShopFoodProductEntity implements Cloneable,Parcelable {
    private String pid;
    private String productNumber; //商品编号
    private String name;
    private String image;
    private boolean isDiscount;
    /**
     * Kept as a String while price is a BigDecimal. Comparing the two needs a conversion such as
     * new BigDecimal(originalPrice), which throws NumberFormatException on text that is not a
     * number.
     */
    private String originalPrice;
    /**
     * A BigDecimal adds exactly: 0.1 plus 0.2 gives 0.3, where doubles give 0.30000000000000004.
     * Multiplying by a count keeps that exactness only through BigDecimal.valueOf(count).
     */
    private BigDecimal price;
    private int status;
    private int isStore;
    /**
     * A double position value, copied through the Parcel with writeDouble and readDouble.
     */
    private double order;
    private int month_sale;
    private int appreciatesCount;
    private String text_label;
    private List<ShopProductTagEntity> text_tags;
    private String picture_badge;
    private boolean top;
    private int topOrder;

    private boolean haveGift;
    private int recommend_num;
    /**
     * 0 until set, and it is parceled, so a chosen count travels with the product to another
     * screen.
     */
    private int selectCount;
    private String type;
    private String remark;
    /**
     * Parceled with writeTypedList and read back with ShopFoodSpecificationEntity.CREATOR, so that
     * element type has to stay Parcelable.
     */
    private List<ShopFoodSpecificationEntity> selectList;
    private String customize; //定制内容


    public int getAppreciatesCount() {
        return appreciatesCount;
    }

    public String getCustomize() {
        return customize;
    }

    public String getImage() {
        return image;
    }

    public int getIsStore() {
        return isStore;
    }

    public int getMonth_sale() {
        return month_sale;
    }

    public String getName() {
        return name;
    }

    public double getOrder() {
        return order;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPicture_badge() {
        return picture_badge;
    }

    public String getPid() {
        return pid;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public int getRecommend_num() {
        return recommend_num;
    }

    public String getRemark() {
        return remark;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public List<ShopFoodSpecificationEntity> getSelectList() {
        return selectList;
    }

    public int getStatus() {
        return status;
    }

    public String getText_label() {
        return text_label;
    }

    public List<ShopProductTagEntity> getText_tags() {
        return text_tags;
    }

    public int getTopOrder() {
        return topOrder;
    }

    public String getType() {
        return type;
    }

    /**
     * isDiscount and isIsDiscount read the same field, and setDiscount and setIsDiscount write it,
     * so either pair gives the same value.
     */
    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isHaveGift() {
        return haveGift;
    }

    public boolean isIsDiscount() {
        return isDiscount;
    }

    public boolean isTop() {
        return top;
    }

    public void setAppreciatesCount(int appreciatesCount) {
        this.appreciatesCount = appreciatesCount;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setHaveGift(boolean haveGift) {
        this.haveGift = haveGift;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public void setMonth_sale(int month_sale) {
        this.month_sale = month_sale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPicture_badge(String picture_badge) {
        this.picture_badge = picture_badge;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setRecommend_num(int recommend_num) {
        this.recommend_num = recommend_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSelectList(List<ShopFoodSpecificationEntity> selectList) {
        this.selectList = selectList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText_label(String text_label) {
        this.text_label = text_label;
    }

    public void setText_tags(List<ShopProductTagEntity> text_tags) {
        this.text_tags = text_tags;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTopOrder(int topOrder) {
        this.topOrder = topOrder;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.productNumber);
        dest.writeString(this.name);
        dest.writeString(this.image);
        // Each boolean (isDiscount, top, haveGift) travels as one byte, 1 or 0.
        dest.writeByte(this.isDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalPrice);
        // BigDecimal is not Parcelable, so it goes through Java serialization; a null price is
        // written as null and reads back as null.
        dest.writeSerializable(this.price);
        dest.writeInt(this.status);
        dest.writeInt(this.isStore);
        dest.writeDouble(this.order);
        dest.writeInt(this.month_sale);
        dest.writeInt(this.appreciatesCount);
        dest.writeString(this.text_label);
        // writeTypedList writes the element count and then each element's own writeToParcel, so a
        // null list comes back as null.
        dest.writeTypedList(this.text_tags);
        dest.writeString(this.picture_badge);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeInt(this.topOrder);
        dest.writeByte(this.haveGift ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recommend_num);
        dest.writeInt(this.selectCount);
        dest.writeString(this.type);
        dest.writeString(this.remark);
        dest.writeTypedList(this.selectList);
        dest.writeString(this.customize);
    }

    /**
     * Leaves all fields at their defaults: null references, 0 numbers, false flags.
     */
    public ShopFoodProductEntity() {
    }

    /**
     * Protected, so outside code uses CREATOR; every read mirrors the write at the same position
     * in writeToParcel.
     */
    protected ShopFoodProductEntity(Parcel in) {
        this.pid = in.readString();
        this.productNumber = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.isDiscount = in.readByte() != 0;
        this.originalPrice = in.readString();
        // The cast holds because writeToParcel put a BigDecimal or null in this slot.
        this.price = (BigDecimal) in.readSerializable();
        this.status = in.readInt();
        this.isStore = in.readInt();
        this.order = in.readDouble();
        this.month_sale = in.readInt();
        this.appreciatesCount = in.readInt();
        this.text_label = in.readString();
        // Rebuilds the tags as a new ArrayList using ShopProductTagEntity.CREATOR, and returns
        // null where null was written.
        this.text_tags = in.createTypedArrayList(ShopProductTagEntity.CREATOR);
        this.picture_badge = in.readString();
        this.top = in.readByte() != 0;
        this.topOrder = in.readInt();
        this.haveGift = in.readByte() != 0;
        this.recommend_num = in.readInt();
        this.selectCount = in.readInt();
        this.type = in.readString();
        this.remark = in.readString();
        // Rebuilds the selections as a new ArrayList, so an unparceled copy no longer shares its
        // list with the sender.
        this.selectList = in.createTypedArrayList(ShopFoodSpecificationEntity.CREATOR);
        this.customize = in.readString();
    }

    /**
     * Creator here is Parcelable.Creator, reached without a prefix because the class implements
     * Parcelable; Android finds this field by its exact name.
     */
    public static final Creator<ShopFoodProductEntity> CREATOR = new Creator<ShopFoodProductEntity>() {
        @Override
        public ShopFoodProductEntity createFromParcel(Parcel source) {
            return new ShopFoodProductEntity(source);
        }

        @Override
        public ShopFoodProductEntity[] newArray(int size) {
            return new ShopFoodProductEntity[size];
        }
    };

    public void copy(ShopFoodProductEntity productEntity){
    }
    /**
     * Object.clone copies each field as it is, so text_tags, selectList and price point to the
     * same objects as in the original. Adding an item to the clone's selectList therefore also
     * adds it to the original's list. The throws clause remains, so callers still have to catch
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The cast holds because super.clone() returns an object of the runtime class, here
        // ShopFoodProductEntity.
        ShopFoodProductEntity shopFoodProductEntity = (ShopFoodProductEntity) super.clone();
        return shopFoodProductEntity;
    }

}
