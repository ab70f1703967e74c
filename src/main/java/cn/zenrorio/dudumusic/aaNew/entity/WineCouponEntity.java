/*
 * Holds the fields of one coupon entry (shop details, goods, coupon code, long and int values,
 * owner name and token) and lets it travel through an Android Parcel. Getters and setters read and
 * write the fields directly, with no checks or copies. writeToParcel lays the fields out in a
 * fixed sequence, and the protected Parcel constructor reads them back in that same sequence.
 * CREATOR is the entry point the platform uses to call that constructor. The two sequences must
 * stay aligned, because a Parcel carries no field names.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WineCouponEntity implements Parcelable {

    private String shop_name;
    private String coupon_code;
    private String qrcode;
    private String goods_id;
    private String goods_name;
    private String goods_count;
    private String goods_image;
    /**
     * The four long fields created, overDay, createdX and overDayX are each written with writeLong
     * and read with readLong, so their full 64-bit values survive the round trip.
     */
    private long created;
    private long overDay;
    private int deadline;
    private int status;
    private long createdX;
    private long overDayX;
    private String remark;

    private String shop_address;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so after unparceling
     * this holds a fresh ArrayList rather than the list that was set.
     */
    private List<String> shop_phone;
    /**
     * Written with the generic writeList, which tags each element with its type, and read back
     * using Double's class loader. If this is null when written, the reading constructor leaves an
     * empty list here instead of null.
     */
    private List<Double> shop_loc;
    private String usertoken;
    private String username;
    private List<String> applicable_shops;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }


    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getOverDay() {
        return overDay;
    }

    public void setOverDay(long overDay) {
        this.overDay = overDay;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getApplicable_shops() {
        return applicable_shops;
    }

    public void setApplicable_shops(List<String> applicable_shops) {
        this.applicable_shops = applicable_shops;
    }

    public long getCreatedX() {
        return createdX;
    }

    public void setCreatedX(long createdX) {
        this.createdX = createdX;
    }

    public long getOverDayX() {
        return overDayX;
    }

    public void setOverDayX(long overDayX) {
        this.overDayX = overDayX;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    /**
     * List getters and setters share the stored reference with the caller, so changes made to a
     * returned list show up in this entity and in anything parceled from it afterwards.
     */
    public List<String> getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(List<String> shop_phone) {
        this.shop_phone = shop_phone;
    }

    public List<Double> getShop_loc() {
        return shop_loc;
    }

    public void setShop_loc(List<Double> shop_loc) {
        this.shop_loc = shop_loc;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns 0 because none of the written values are file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of fields here is the wire layout. shop_address goes second, right after
     * shop_name, even though it is declared further down, and the constructor below also reads it
     * second. Inserting a field here without inserting it at the matching spot there shifts every
     * later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_address);
        dest.writeStringList(this.shop_phone);
        dest.writeList(this.shop_loc);
        dest.writeString(this.usertoken);
        dest.writeString(this.username);
        dest.writeString(this.coupon_code);
        dest.writeString(this.qrcode);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_count);
        dest.writeString(this.goods_image);
        dest.writeLong(this.created);
        dest.writeLong(this.overDay);
        // deadline and status are ints written between the two pairs of longs, and the reader must
        // consume them at exactly this point.
        dest.writeInt(this.deadline);
        dest.writeInt(this.status);
        dest.writeStringList(this.applicable_shops);
        dest.writeLong(this.createdX);
        dest.writeLong(this.overDayX);
        dest.writeString(this.remark);
    }

    /**
     * Leaves every reference field null and every number 0, for code that fills the entity through
     * setters.
     */
    public WineCouponEntity() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them, and CREATOR uses it to
     * rebuild an instance.
     */
    protected WineCouponEntity(Parcel in) {
        this.shop_name = in.readString();
        this.shop_address = in.readString();
        this.shop_phone = in.createStringArrayList();
        // readList fills an existing list rather than returning one, so the list has to be created
        // first.
        this.shop_loc = new ArrayList<Double>();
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
        this.applicable_shops = in.createStringArrayList();
        this.createdX = in.readLong();
        this.overDayX = in.readLong();
        this.remark = in.readString();
    }

    /**
     * The platform finds this static field by name to rebuild instances. createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<WineCouponEntity> CREATOR = new Parcelable.Creator<WineCouponEntity>() {
        @Override
        public WineCouponEntity createFromParcel(Parcel source) {
            return new WineCouponEntity(source);
        }

        @Override
        public WineCouponEntity[] newArray(int size) {
            return new WineCouponEntity[size];
        }
    };
}
