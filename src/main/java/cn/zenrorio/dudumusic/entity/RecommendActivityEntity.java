/*
 * Describes one recommended entry: shop name, start, end and play times, a show id, address, image
 * and an is_taday flag. It can travel between Android components in a Parcel. writeToParcel and
 * the Parcel constructor share one field order that differs from the declaration order, because
 * image is written and read after is_taday.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendActivityEntity implements Parcelable {

    private String shopname;
    private String starttime;
    private String endtime;
    private String show_id;
    private String playtime;
    private String address;
    private String image;
    /**
     * is_taday is exposed as isIs_taday() and setIs_taday(), the bean names that follow from a
     * boolean field beginning with is.
     */
    private boolean is_taday;

    public RecommendActivityEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getImage() {
        return image;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getStarttime() {
        return starttime;
    }

    public boolean isIs_taday() {
        return is_taday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_taday(boolean is_taday) {
        this.is_taday = is_taday;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire layout: six strings, then one byte for is_taday, then image. The
     * constructor below must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopname);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.show_id);
        dest.writeString(this.playtime);
        dest.writeString(this.address);
        // true is written as 1 and false as 0, and any non-zero byte is read back as true.
        dest.writeByte(this.is_taday ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
    }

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

    /**
     * Android locates this field by name when unparcelling, and it builds each instance through
     * the Parcel constructor.
     */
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
