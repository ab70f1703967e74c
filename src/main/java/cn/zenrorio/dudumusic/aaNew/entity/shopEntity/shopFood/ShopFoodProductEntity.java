/*
 * Holds one store menu item: identity, image, pricing, sales and like counts, ordering values,
 * display tags and badge, and selection state such as a chosen count and a list of
 * ShopFoodSpecificationEntity option groups. It implements Parcelable so it can be written into
 * and rebuilt from an Android Parcel. writeToParcel flattens every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The nested tag
 * and option lists are rebuilt through their own CREATORs, and clone gives a shallow copy.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

/**
 * 店内商品 子类
 */
public class ShopFoodProductEntity implements Parcelable, Cloneable{

    private String pid;
    private String productNumber;
    private String name;
    private String image;
    /**
     * Two getter/setter pairs reach this one field, isIsDiscount/setIsDiscount and
     * isDiscount/setDiscount, so either pair sees changes made through the other.
     */
    private boolean isDiscount;// 是否打折
    /**
     * Kept as text while price is a BigDecimal, so comparing the two needs this string parsed
     * first; nothing in this class does that.
     */
    private String originalPrice; //原始价格
    private BigDecimal price;
    private int status;// 状态
    private int isStore;// 门店产品状态
    private double order;// 列表排序
    private int month_sale;// 月销量
    private int appreciatesCount; //	点赞数量
    private String text_label; // 标签文本
    private List<ShopProductTagEntity> text_tags; // 一维数组，食品标签文本描述
    private String picture_badge;// 图片徽章地址
    private boolean top;// 是否推荐
    private int topOrder;// 列表排序

    private boolean haveGift;
    private int recommend_num;

    private int selectCount;
    private String type;
    private String remark;
    private List<ShopFoodSpecificationEntity> selectList;// 门店菜属性
    private String customize;


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsStore() {
        return isStore;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public double getOrder() {
        return order;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public int getMonth_sale() {
        return month_sale;
    }

    public void setMonth_sale(int month_sale) {
        this.month_sale = month_sale;
    }

    public int getAppreciatesCount() {
        return appreciatesCount;
    }

    public void setAppreciatesCount(int appreciatesCount) {
        this.appreciatesCount = appreciatesCount;
    }

    public String getText_label() {
        return text_label;
    }

    public void setText_label(String text_label) {
        this.text_label = text_label;
    }

    public List<ShopProductTagEntity> getText_tags() {
        return text_tags;
    }

    public void setText_tags(List<ShopProductTagEntity> text_tags) {
        this.text_tags = text_tags;
    }

    public String getPicture_badge() {
        return picture_badge;
    }

    public void setPicture_badge(String picture_badge) {
        this.picture_badge = picture_badge;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getTopOrder() {
        return topOrder;
    }

    public void setTopOrder(int topOrder) {
        this.topOrder = topOrder;
    }

    public boolean isHaveGift() {
        return haveGift;
    }

    public void setHaveGift(boolean haveGift) {
        this.haveGift = haveGift;
    }

    public int getRecommend_num() {
        return recommend_num;
    }

    public void setRecommend_num(int recommend_num) {
        this.recommend_num = recommend_num;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public List<ShopFoodSpecificationEntity> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<ShopFoodSpecificationEntity> selectList) {
        this.selectList = selectList;
    }

    // 浅拷贝
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, super.clone does not throw here. It copies each
        // field as is, so the clone shares the same text_tags and selectList lists with the
        // original, and editing a list through one shows through the other.
        return super.clone();
    }

    public void copy(ShopFoodProductEntity product) {}


    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so zero is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order that the Parcel constructor must read back exactly.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later read and corrupts the rebuilt object.
        dest.writeString(this.pid);
        dest.writeString(this.productNumber);
        dest.writeString(this.name);
        dest.writeString(this.image);
        // A boolean is sent as one byte, 1 for true and 0 for false, and the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.isDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalPrice);
        // Parcel has no BigDecimal writer, so the price goes through Java serialization and is
        // cast back after readSerializable in the constructor.
        dest.writeSerializable(this.price);
        dest.writeInt(this.status);
        dest.writeInt(this.isStore);
        dest.writeDouble(this.order);
        dest.writeInt(this.month_sale);
        dest.writeInt(this.appreciatesCount);
        dest.writeString(this.text_label);
        // writeTypedList writes the element count, then each tag through its own writeToParcel; a
        // null list is written as a count of -1, which createTypedArrayList reads back as null.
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

    public ShopFoodProductEntity() {
    }

    /**
     * Called by CREATOR to rebuild an object; each read mirrors one write in writeToParcel,
     * position for position.
     */
    protected ShopFoodProductEntity(Parcel in) {
        this.pid = in.readString();
        this.productNumber = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.isDiscount = in.readByte() != 0;
        this.originalPrice = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.status = in.readInt();
        this.isStore = in.readInt();
        this.order = in.readDouble();
        this.month_sale = in.readInt();
        this.appreciatesCount = in.readInt();
        this.text_label = in.readString();
        // Rebuilt with ShopProductTagEntity.CREATOR, which reads the same layout that each tag's
        // writeToParcel produced.
        this.text_tags = in.createTypedArrayList(ShopProductTagEntity.CREATOR);
        this.picture_badge = in.readString();
        this.top = in.readByte() != 0;
        this.topOrder = in.readInt();
        this.haveGift = in.readByte() != 0;
        this.recommend_num = in.readInt();
        this.selectCount = in.readInt();
        this.type = in.readString();
        this.remark = in.readString();
        // Rebuilt with ShopFoodSpecificationEntity.CREATOR, matching the writeTypedList call for
        // selectList.
        this.selectList = in.createTypedArrayList(ShopFoodSpecificationEntity.CREATOR);
        this.customize = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR when reading this type from a
     * Parcel; without it, unparcelling fails.
     */
    public static final Creator<ShopFoodProductEntity> CREATOR = new Creator<ShopFoodProductEntity>() {
        @Override
        public ShopFoodProductEntity createFromParcel(Parcel source) {
            return new ShopFoodProductEntity(source);
        }

        @Override
        public ShopFoodProductEntity[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ShopFoodProductEntity[size];
        }
    };
}
