/*
 * Holds one shop's data for a voucher: address, name, phone list, id and two location strings. It
 * implements both Serializable and Parcelable, so an instance can travel either as a
 * Java-serialized object or through an Android Parcel. writeToParcel and the protected Parcel
 * constructor must handle the same six fields in the same order. CREATOR is the hook Android calls
 * to rebuild instances.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class TicketVoucherShopEntity implements Serializable , Parcelable {

    private String shopAddress;
    private String shopName;
    /**
     * For the Serializable route the list object stored here must itself be serializable, because
     * Java serialization writes it as part of this object.
     */
    private List<String> shopPhones;
    private String shopId;
    /**
     * The coordinates are kept as Strings. Any numeric use needs a parse, which fails on a null or
     * non-numeric value.
     */
    private String locationX;
    private String locationY;

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public List<String> getShopPhones() {
        return shopPhones;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhones(List<String> shopPhones) {
        this.shopPhones = shopPhones;
    }

    /**
     * No-argument constructor for building an instance with setters; all fields start as null.
     */
    public TicketVoucherShopEntity(){}

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must stay aligned with the constructor's reads. Swapping, for
        // example, shopName and shopAddress on one side silently exchanges their values after
        // unparcelling.
        dest.writeString(this.shopAddress);
        dest.writeString(this.shopName);
        dest.writeStringList(this.shopPhones);
        dest.writeString(this.shopId);
        dest.writeString(this.locationX);
        dest.writeString(this.locationY);
    }

    protected TicketVoucherShopEntity(Parcel in) {
        this.shopAddress = in.readString();
        this.shopName = in.readString();
        // createStringArrayList builds a new list, or returns null when a null list was written.
        this.shopPhones = in.createStringArrayList();
        this.shopId = in.readString();
        this.locationX = in.readString();
        this.locationY = in.readString();
    }

    /**
     * The static field Android looks up by name to rebuild instances. newArray only allocates an
     * empty array.
     */
    public static final Creator<TicketVoucherShopEntity> CREATOR = new Creator<TicketVoucherShopEntity>() {
        @Override
        public TicketVoucherShopEntity createFromParcel(Parcel source) {
            return new TicketVoucherShopEntity(source);
        }

        @Override
        public TicketVoucherShopEntity[] newArray(int size) {
            return new TicketVoucherShopEntity[size];
        }
    };
}
