/*
 * Holds one recommended item's shop name, start, end and play times, show_id, address, an is_taday
 * flag and an image string, all as plain values with getters and setters. Because it implements
 * Parcelable, it can move between Android components. writeToParcel writes the eight fields in a
 * fixed order, and CREATOR rebuilds the object through the Parcel constructor, which must read
 * them back in the same order and with the same types. Times are kept as strings, so no parsing or
 * checking happens here.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendActivityEntity implements Parcelable {

    private String shopname;
    private String starttime;
    private String endtime;
    private String show_id;
    private String playtime;
    private String address;
    private boolean is_taday;
    private String image;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isIs_taday() {
        return is_taday;
    }

    public void setIs_taday(boolean is_taday) {
        this.is_taday = is_taday;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings and one byte. is_taday sits between address and image, so the reader
     * must take a byte at exactly that position, or image would be read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopname);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.show_id);
        dest.writeString(this.playtime);
        dest.writeString(this.address);
        dest.writeByte(this.is_taday ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
    }

    public RecommendActivityEntity() {
    }

    /**
     * Follows writeToParcel step by step and turns the seventh value, a byte, back into a boolean,
     * where any nonzero value means true.
     */
    protected RecommendActivityEntity(Parcel in) {
        this.shopname = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.show_id = in.readString();
        this.playtime = in.readString();
        this.address = in.readString();
        this.is_taday = in.readByte() != 0;
        this.image = in.readString();
    }

    public static final Creator<RecommendActivityEntity> CREATOR = new Creator<RecommendActivityEntity>() {
        @Override
        public RecommendActivityEntity createFromParcel(Parcel source) {
            return new RecommendActivityEntity(source);
        }

        @Override
        public RecommendActivityEntity[] newArray(int size) {
            return new RecommendActivityEntity[size];
        }
    };
}
