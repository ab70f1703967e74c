/*
 * Describes one shop: id, address, city, distance, tag and introduction text, two double
 * coordinates, name, two ordering ints, image strings, recommended tags and an int flag. It
 * implements Parcelable: writeToParcel flattens every field, and CREATOR rebuilds the object
 * through the Parcel constructor, so both must keep the same order and types. Nested
 * RecommendTagEntity objects are written with writeTypedList and rebuilt with that class's own
 * CREATOR, so any change to how RecommendTagEntity is parcelled affects shops too.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺的列表
 */

public class ShopEntity implements Parcelable {
    /**
     * address 地址
     * city 区域
     */

    private String _id;
    private String address;
    private String city;
    private String distance;
    private String infoTag;
    private String introduce;
    private double locationx;
    private double locationy;
    private String name;
    private int order;
    private String tag_style;
    private int topOrder;
    /**
     * image is a list, but the String overload of setImage lets a single image value be stored as
     * a one-element list.
     */
    private List<String> image;
    private List<RecommendTagEntity> recommend_tags;
    private int isAppHomeTopCheck;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public double getLocationx() {
        return locationx;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTag_style() {
        return tag_style;
    }

    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }

    public int getTopOrder() {
        return topOrder;
    }

    public void setTopOrder(int topOrder) {
        this.topOrder = topOrder;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    /**
     * Wraps the one string in a new ArrayList and replaces any earlier list. For input "a" the
     * field becomes ["a"], and a null argument gives a list holding one null rather than a null
     * list.
     */
    public void setImage(String image) {
        List<String> images = new ArrayList<>();
        images.add(image);
        this.image = images;
    }

    public List<RecommendTagEntity> getRecommend_tags() {
        return recommend_tags;
    }

    public void setRecommend_tags(List<RecommendTagEntity> recommend_tags) {
        this.recommend_tags = recommend_tags;
    }

    /**
     * Returns the stored int itself, so callers receive a number rather than a boolean.
     */
    public int isAppHomeTopCheck() {
        return isAppHomeTopCheck;
    }

    public void setAppHomeTopCheck(int appHomeTopCheck) {
        isAppHomeTopCheck = appHomeTopCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in this order, not in declaration order: distance comes after topOrder
     * here, though it is declared after city. Only this written order matters, and the constructor
     * follows it. writeStringList and writeTypedList write a length first, with -1 for a null
     * list, so a null image or recommend_tags list comes back as null rather than empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.infoTag);
        dest.writeString(this.introduce);
        dest.writeDouble(this.locationx);
        dest.writeDouble(this.locationy);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeString(this.tag_style);
        dest.writeInt(this.topOrder);
        dest.writeString(this.distance);
        dest.writeStringList(this.image);
        dest.writeTypedList(this.recommend_tags);
        dest.writeInt(this.isAppHomeTopCheck);
    }

    public ShopEntity() {
    }

    /**
     * Reads back in writeToParcel's order. createStringArrayList and createTypedArrayList return
     * new ArrayLists, and each tag is rebuilt by RecommendTagEntity.CREATOR.
     */
    protected ShopEntity(Parcel in) {
        this._id = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.infoTag = in.readString();
        this.introduce = in.readString();
        this.locationx = in.readDouble();
        this.locationy = in.readDouble();
        this.name = in.readString();
        this.order = in.readInt();
        this.tag_style = in.readString();
        this.topOrder = in.readInt();
        this.distance = in.readString();
        this.image = in.createStringArrayList();
        this.recommend_tags = in.createTypedArrayList(RecommendTagEntity.CREATOR);
        this.isAppHomeTopCheck = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns a null-filled array.
     */
    public static final Creator<ShopEntity> CREATOR = new Creator<ShopEntity>() {
        @Override
        public ShopEntity createFromParcel(Parcel source) {
            return new ShopEntity(source);
        }

        @Override
        public ShopEntity[] newArray(int size) {
            return new ShopEntity[size];
        }
    };
}
