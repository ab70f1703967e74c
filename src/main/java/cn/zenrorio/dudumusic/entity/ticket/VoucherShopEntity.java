/*
 * Describes one shop where a voucher can be used: its coordinates, address, name, id and phone
 * numbers. As a Parcelable it is written inside VoucherDetailsEntity's shop list and rebuilt
 * through CREATOR. writeToParcel and the Parcel constructor share one field order, so both must be
 * edited together.
 */
package cn.zenrorio.dudumusic.entity.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoucherShopEntity implements Parcelable {

    /**
     * Coordinates are kept as strings and never parsed in this class.
     */
    private String location_y;
    private String location_x;
    private String address;
    private String shop_name;
    private String shop_id;
    private List<String> phones;

    public String getAddress() {
        return address;
    }

    public String getLocation_x() {
        return location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public List<String> getPhones() {
        return phones;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public VoucherShopEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes y before x, then address, name, id and the phone list; the Parcel constructor must
     * keep this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.location_y);
        dest.writeString(this.location_x);
        dest.writeString(this.address);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_id);
        // The phone list goes out as a string list, which the reader turns back into an ArrayList.
        dest.writeStringList(this.phones);
    }

    protected VoucherShopEntity(Parcel in) {
        this.location_y = in.readString();
        this.location_x = in.readString();
        this.address = in.readString();
        this.shop_name = in.readString();
        this.shop_id = in.readString();
        // Rebuilds phones as a new list from the Parcel data.
        this.phones = in.createStringArrayList();
    }

    /**
     * Looked up by VoucherDetailsEntity when it reads its typed shop list.
     */
    public static final Parcelable.Creator<VoucherShopEntity> CREATOR = new Parcelable.Creator<VoucherShopEntity>() {
        @Override
        public VoucherShopEntity createFromParcel(Parcel source) {
            return new VoucherShopEntity(source);
        }

        @Override
        public VoucherShopEntity[] newArray(int size) {
            return new VoucherShopEntity[size];
        }
    };
}
