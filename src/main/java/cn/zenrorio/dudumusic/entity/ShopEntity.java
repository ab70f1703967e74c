/*
 * Holds a shop's details (address, city, text tags, introduction, location, ordering values, a
 * distance text, images and recommended tags) and makes them Parcelable so the object can move
 * between Android components. writeToParcel writes all fifteen fields, and the Parcel constructor,
 * which the CREATOR invokes when unparceling, reads them back in the same order. Besides the list
 * setter, a String overload of setImage replaces the image list with a single entry.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*商户实体*/
public class ShopEntity implements Parcelable{

    /**
     * city : 1
     * infoTag : 环境： 格调： 私密性：距离：
     * order : 0
     * tag_style : 3
     * topOrder : 0
     * _id : 5a0ab6d30a0588147013dd36
     */
    private String address;

    private String city;
    private String infoTag;
    private String introduce;
    private double locationx;
    private double locationy;
    private String name;
    private int order;
    private String tag_style;
    private int topOrder;
    private String _id;
    /**
     * An int rather than a boolean; its getter isAppHomeTopCheck returns the raw int, and it is
     * the last value written to and read from the parcel.
     */
    private int isAppHomeTopCheck;

    private String distance;//距离,字符串
    private List<String> image;//图片
    private List<RecommendTagEntity> recommend_tags;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public List<String> getImage() {
        return image;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public String getIntroduce() {
        return introduce;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public List<RecommendTagEntity> getRecommend_tags() {
        return recommend_tags;
    }

    public String getTag_style() {
        return tag_style;
    }

    public int getTopOrder() {
        return topOrder;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRecommend_tags(List<RecommendTagEntity> recommend_tags) {
        this.recommend_tags = recommend_tags;
    }

    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }

    public void setTopOrder(int topOrder) {
        this.topOrder = topOrder;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns 0 because nothing written here holds a file descriptor, the only case this flag bit
     * is meant for.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is a contract with ShopEntity(Parcel): a Parcel stores values by position,
     * not by name, so any write added, removed or moved without the matching read shifts every
     * later field; swapping the name and tag_style writes alone would hand each field the other's
     * text.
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
        // Android writes a null list as length -1, and createStringArrayList and
        // createTypedArrayList read that back as null, so an unset image or recommend_tags
        // survives the round trip as null.
        dest.writeStringList(this.image);
        // writeTypedList needs RecommendTagEntity to be Parcelable; its CREATOR rebuilds each
        // element on the read side.
        dest.writeTypedList(this.recommend_tags);
        dest.writeInt(this.isAppHomeTopCheck);
    }

    /**
     * Leaves every field at its default, so objects built this way are filled through the setters.
     */
    public ShopEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. The CREATOR calls it, and being protected
     * keeps it out of reach of unrelated classes.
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
     * Android looks up this static field by the exact name CREATOR to rebuild objects from a
     * Parcel; newArray supplies typed arrays when an array of shops is unparcelled.
     */
    public static final Parcelable.Creator<ShopEntity> CREATOR = new Parcelable.Creator<ShopEntity>() {
        @Override
        public ShopEntity createFromParcel(Parcel source) {
            return new ShopEntity(source);
        }

        @Override
        public ShopEntity[] newArray(int size) {
            return new ShopEntity[size];
        }
    };

    public int isAppHomeTopCheck() {
        return isAppHomeTopCheck;
    }

    public void setAppHomeTopCheck(int appHomeTopCheck) {
        isAppHomeTopCheck = appHomeTopCheck;
    }

    /**
     * Wraps one url in a new single-element list and discards any previous images; setImage("u")
     * leaves image as ["u"], and a null url gives a list holding one null.
     */
    public void setImage(String url) {
        List<String> list=new ArrayList<>();
        list.add(url);
        image=list;
    }
}
