/*
 * Describes a shop: its identity, address, city and coordinates, hours, order start and end time
 * strings, cannel_time and max_wait_time settings, plus image, into_shop_time and tip string
 * lists, and makes it Parcelable. writeToParcel and the Parcel constructor must step through all
 * seventeen fields in the same order with matching types: strings, doubles, ints, one boolean
 * packed into a byte and three string lists. A mismatch on one side shifts every later read, so
 * the two methods must be changed together.
 */
package cn.zenrorio.dudumusic.aaNew.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SeatShopInfoEntity implements Parcelable {
    private String _id;
    //地址
    private String address;
    //城市
    private String city;
    //东西
    private double locationx;
    //南北
    private double locationy;
    //名字
    private String name;
    /**
     * Kept as one string; no parsing into times happens here.
     */
    private String businessHours;
    private int order_count;
    private String shop_mobile;
    private String order_start_time;
    private String order_end_time;

    /**
     * An int with no unit fixed by this class; it is parcelled with writeInt right before
     * max_wait_time.
     */
    private int cannel_time;

    private int max_wait_time;

    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean chain_brand_show;

    /**
     * Null unless set; it round-trips through writeStringList and createStringArrayList.
     */
    private List<String> image;

    private List<String> into_shop_time;

    private List<String> tip;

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

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public void setShop_mobile(String shop_mobile) {
        this.shop_mobile = shop_mobile;
    }

    public String getOrder_start_time() {
        return order_start_time;
    }

    public void setOrder_start_time(String order_start_time) {
        this.order_start_time = order_start_time;
    }

    public String getOrder_end_time() {
        return order_end_time;
    }

    public void setOrder_end_time(String order_end_time) {
        this.order_end_time = order_end_time;
    }

    public int getCannel_time() {
        return cannel_time;
    }

    public void setCannel_time(int cannel_time) {
        this.cannel_time = cannel_time;
    }

    public int getMax_wait_time() {
        return max_wait_time;
    }

    public void setMax_wait_time(int max_wait_time) {
        this.max_wait_time = max_wait_time;
    }

    public boolean isChain_brand_show() {
        return chain_brand_show;
    }

    public void setChain_brand_show(boolean chain_brand_show) {
        this.chain_brand_show = chain_brand_show;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getInto_shop_time() {
        return into_shop_time;
    }

    public void setInto_shop_time(List<String> into_shop_time) {
        this.into_shop_time = into_shop_time;
    }

    public List<String> getTip() {
        return tip;
    }

    public void setTip(List<String> tip) {
        this.tip = tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.address);
        dest.writeString(this.city);
        // Both coordinates travel as full doubles, so no precision is lost between writer and
        // reader.
        dest.writeDouble(this.locationx);
        dest.writeDouble(this.locationy);
        dest.writeString(this.name);
        dest.writeString(this.businessHours);
        dest.writeInt(this.order_count);
        dest.writeString(this.shop_mobile);
        dest.writeString(this.order_start_time);
        dest.writeString(this.order_end_time);
        dest.writeInt(this.cannel_time);
        dest.writeInt(this.max_wait_time);
        dest.writeByte(this.chain_brand_show ? (byte) 1 : (byte) 0);
        // writeStringList records a length and then each string; a null list is marked so that
        // createStringArrayList returns null rather than an empty list.
        dest.writeStringList(this.image);
        dest.writeStringList(this.into_shop_time);
        dest.writeStringList(this.tip);
    }

    public SeatShopInfoEntity() {
    }

    protected SeatShopInfoEntity(Parcel in) {
        this._id = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        // locationx is read before locationy, matching the write order. Swapping only one side
        // would silently exchange the two coordinates, since both are doubles and nothing fails.
        this.locationx = in.readDouble();
        this.locationy = in.readDouble();
        this.name = in.readString();
        this.businessHours = in.readString();
        this.order_count = in.readInt();
        this.shop_mobile = in.readString();
        this.order_start_time = in.readString();
        this.order_end_time = in.readString();
        // cannel_time then max_wait_time, both ints. A one-sided swap would exchange their values
        // without any error.
        this.cannel_time = in.readInt();
        this.max_wait_time = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        this.chain_brand_show = in.readByte() != 0;
        // image, into_shop_time and tip must be read in their write order. All three are string
        // lists, so a mismatch would swap their contents with no error.
        this.image = in.createStringArrayList();
        this.into_shop_time = in.createStringArrayList();
        this.tip = in.createStringArrayList();
    }

    /**
     * Used by the platform to rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<SeatShopInfoEntity> CREATOR = new Parcelable.Creator<SeatShopInfoEntity>() {
        @Override
        public SeatShopInfoEntity createFromParcel(Parcel source) {
            return new SeatShopInfoEntity(source);
        }

        @Override
        public SeatShopInfoEntity[] newArray(int size) {
            return new SeatShopInfoEntity[size];
        }
    };
}
