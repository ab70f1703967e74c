/*
 * Holds one coupon's shop, user, goods, time and status data, and implements Android's Parcelable
 * so it can be passed through a Parcel. writeToParcel writes the fields in one fixed order, and
 * the protected Parcel constructor reads them back in that same order with matching types. CREATOR
 * is how instances are rebuilt from a Parcel. Adding, removing or reordering a field means
 * changing both writeToParcel and the Parcel constructor at the same position, or every later
 * field is read from the wrong bytes.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WineCouponEntity implements Parcelable {
    private String shop_name;
    private String shop_address;
    /**
     * A list of strings, written with writeStringList and rebuilt with createStringArrayList, a
     * matched pair of calls.
     */
    private List<String> shop_phone;
    /**
     * A list of boxed Double values; unlike the string lists, it goes through the generic
     * writeList and readList.
     */
    private List<Double> shop_loc;
    private String usertoken;
    private String username;
    private String coupon_code;
    private String qrcode;
    private String goods_id;
    private String goods_name;
    private String goods_count;
    private String goods_image;
    /**
     * created, overDay, createdX and overDayX are longs, while deadline and status are ints; each
     * must be written and read with the call for its own type.
     */
    private long created;
    private long overDay;
    private int deadline;
    private int status;
    private List<String> applicable_shops;
    private long createdX;
    private long overDayX;
    private String remark;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public List<String> getShop_phone() {
        return shop_phone;
    }

    public List<Double> getShop_loc() {
        return shop_loc;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getUsername() {
        return username;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public long getCreated() {
        return created;
    }

    public long getOverDay() {
        return overDay;
    }

    public int getDeadline() {
        return deadline;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getApplicable_shops() {
        return applicable_shops;
    }

    public long getCreatedX() {
        return createdX;
    }

    public long getOverDayX() {
        return overDayX;
    }

    public String getRemark() {
        return remark;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_phone(List<String> shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setShop_loc(List<Double> shop_loc) {
        this.shop_loc = shop_loc;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setOverDay(long overDay) {
        this.overDay = overDay;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setApplicable_shops(List<String> applicable_shops) {
        this.applicable_shops = applicable_shops;
    }

    public void setCreatedX(long createdX) {
        this.createdX = createdX;
    }

    public void setOverDayX(long overDayX) {
        this.overDayX = overDayX;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The no-argument constructor creates an empty coupon: object fields are null and numbers are
     * 0 until the setters fill them.
     */
    public WineCouponEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0, which declares that none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor relies on: the first value
        // written is the first one read.
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_address);
        dest.writeStringList(this.shop_phone);
        // writeList records each Double together with its type, which is why the matching read
        // takes a class loader.
        dest.writeList(this.shop_loc);
        dest.writeString(this.usertoken);
        dest.writeString(this.username);
        dest.writeString(this.coupon_code);
        dest.writeString(this.qrcode);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_count);
        dest.writeString(this.goods_image);
        // These must stay writeLong calls to match readLong on the other side. If one were written
        // as an int, the reader would consume too many bytes, and deadline, status and everything
        // after it would come out wrong.
        dest.writeLong(this.created);
        dest.writeLong(this.overDay);
        dest.writeInt(this.deadline);
        dest.writeInt(this.status);
        // Written after status and before createdX, in the same slot from which the constructor
        // reads it back.
        dest.writeStringList(this.applicable_shops);
        dest.writeLong(this.createdX);
        dest.writeLong(this.overDayX);
        dest.writeString(this.remark);
    }

    /**
     * CREATOR calls this constructor to rebuild a coupon. It reads fields in exactly the order
     * writeToParcel wrote them.
     */
    protected WineCouponEntity(Parcel in) {
        this.shop_name = in.readString();
        this.shop_address = in.readString();
        this.shop_phone = in.createStringArrayList();
        // A fresh ArrayList is assigned first because readList fills a given list in place, so
        // shop_loc is never null after unparceling.
        this.shop_loc = new ArrayList<Double>();
        // The class loader passed here is used to resolve element types while reading the list
        // back.
        in.readList(this.shop_loc, Double.class.getClassLoader());
        this.usertoken = in.readString();
        this.username = in.readString();
        this.coupon_code = in.readString();
        this.qrcode = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_count = in.readString();
        this.goods_image = in.readString();
        this.created = in.readLong();
        this.overDay = in.readLong();
        this.deadline = in.readInt();
        this.status = in.readInt();
        // createStringArrayList returns a new list built from the Parcel, matching the
        // writeStringList call that wrote applicable_shops.
        this.applicable_shops = in.createStringArrayList();
        this.createdX = in.readLong();
        this.overDayX = in.readLong();
        this.remark = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static final field named CREATOR. Each
     * createFromParcel call hands its Parcel to the protected constructor above.
     */
    public static final Creator<WineCouponEntity> CREATOR = new Creator<WineCouponEntity>() {
        @Override
        public WineCouponEntity createFromParcel(Parcel source) {
            return new WineCouponEntity(source);
        }

        @Override
        public WineCouponEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; callers fill them.
            return new WineCouponEntity[size];
        }
    };
}
