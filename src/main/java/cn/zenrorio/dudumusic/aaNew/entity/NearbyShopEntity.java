/*
 * Holds one entry's id, name, texts, image and background strings, two coordinate doubles, two
 * offset doubles, a live_status int and a distance string, and implements Parcelable so the whole
 * object can pass through an Android Parcel. The only logic is serialization: writeToParcel writes
 * all thirteen fields and the Parcel constructor reads them back in the same sequence. Getters and
 * setters are plain and apply no range checks.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyShopEntity implements Parcelable {
    private String _id;
    private String address;
    private String image;
    /**
     * Coordinates are raw doubles with no range checks; 0.0 is the value when unset, so it cannot
     * be told apart from a real zero.
     */
    private double locationx;
    private double locationy;
    private String name;
    private String introduce;
    private int live_status;
    private String background;
    private String show_count_tip;
    /**
     * Distance is held as a String, not a number, so it cannot be used in arithmetic without
     * parsing.
     */
    private String distance;
    /**
     * Offsets are independent of locationx and locationy; no setter adjusts one from the other.
     */
    private double offset_x;
    private double offset_y;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getShow_count_tip() {
        return show_count_tip;
    }

    public void setShow_count_tip(String show_count_tip) {
        this.show_count_tip = show_count_tip;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getOffset_x() {
        return offset_x;
    }

    public void setOffset_x(double offset_x) {
        this.offset_x = offset_x;
    }

    public double getOffset_y() {
        return offset_y;
    }

    public void setOffset_y(double offset_y) {
        this.offset_y = offset_y;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are in the written data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence is string, string, string, double, double, string, string, int, string, string,
        // string, double, double; the constructor reads in this sequence, and because a Parcel
        // keeps no field names, adding a field in one method only shifts every later value.
        dest.writeString(this._id);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeDouble(this.locationx);
        dest.writeDouble(this.locationy);
        dest.writeString(this.name);
        dest.writeString(this.introduce);
        dest.writeInt(this.live_status);
        dest.writeString(this.background);
        dest.writeString(this.show_count_tip);
        dest.writeString(this.distance);
        dest.writeDouble(this.offset_x);
        dest.writeDouble(this.offset_y);
    }

    public NearbyShopEntity() {
    }

    protected NearbyShopEntity(Parcel in) {
        // Reads back in the write order; readString returns null where null was written.
        this._id = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.locationx = in.readDouble();
        this.locationy = in.readDouble();
        this.name = in.readString();
        this.introduce = in.readString();
        this.live_status = in.readInt();
        this.background = in.readString();
        this.show_count_tip = in.readString();
        this.distance = in.readString();
        this.offset_x = in.readDouble();
        this.offset_y = in.readDouble();
    }

    /**
     * The framework looks up this static CREATOR to rebuild instances; newArray supplies an array
     * of null slots.
     */
    public static final Creator<NearbyShopEntity> CREATOR = new Creator<NearbyShopEntity>() {
        @Override
        public NearbyShopEntity createFromParcel(Parcel source) {
            return new NearbyShopEntity(source);
        }

        @Override
        public NearbyShopEntity[] newArray(int size) {
            return new NearbyShopEntity[size];
        }
    };
}
