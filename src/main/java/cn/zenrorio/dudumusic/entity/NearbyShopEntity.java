/*
 * Holds one shop record and lets Android pass it between components as a Parcel. The record has
 * text fields, an int status, and four double coordinates or offsets. writeToParcel and the Parcel
 * constructor must use the same field order, because a Parcel stores no field names. The framework
 * rebuilds instances through CREATOR. Values are only stored and returned, with no checks or
 * conversion.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyShopEntity implements Parcelable {

    private String address;
    private String background;
    /**
     * Distance is kept as a String, so nothing here does arithmetic on it or converts its units.
     */
    private String distance;
    private String image;
    private String introduce;
    private int live_status;
    /**
     * These doubles default to 0.0 when never set, so an entity built with the no-argument
     * constructor reports 0.0 rather than null.
     */
    private double locationx;
    private double locationy;
    private String name;
    private double offset_x;
    private double offset_y;
    private String show_count_tip;
    private String _id;

    /**
     * Lets code create an empty entity and fill it through the setters, beside the protected
     * Parcel constructor.
     */
    public NearbyShopEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getBackground() {
        return background;
    }

    public String getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getLive_status() {
        return live_status;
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

    public double getOffset_x() {
        return offset_x;
    }

    public double getOffset_y() {
        return offset_y;
    }

    public String getShow_count_tip() {
        return show_count_tip;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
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

    public void setOffset_x(double offset_x) {
        this.offset_x = offset_x;
    }

    public void setOffset_y(double offset_y) {
        this.offset_y = offset_y;
    }

    public void setShow_count_tip(String show_count_tip) {
        this.show_count_tip = show_count_tip;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes _id first and then the other fields in a fixed order that differs from the
     * declaration order; for example, the second string is address, not background. writeString
     * accepts null, so unset strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    /**
     * Reads in the exact order writeToParcel writes: strings, two doubles, strings, an int,
     * strings, two doubles. Adding or moving a field in only one of the two methods shifts every
     * later read onto the wrong field.
     */
    protected NearbyShopEntity(Parcel in) {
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
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of null slots of the given size.
     */
    public static final Parcelable.Creator<NearbyShopEntity> CREATOR = new Parcelable.Creator<NearbyShopEntity>() {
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
