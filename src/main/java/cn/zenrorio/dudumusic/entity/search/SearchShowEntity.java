/*
 * Holds one show result and implements Parcelable. It carries a show id, shop name, address,
 * image, a show time string and an is_today flag. writeToParcel writes show_id, shop_name,
 * address, image and show_time, then is_today as a byte, and the protected constructor reads them
 * back in that order.
 */
package cn.zenrorio.dudumusic.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchShowEntity implements Parcelable {
    /**
     * Android finds this field by its name, CREATOR, when unparceling. newArray returns an array
     * with every slot set to null.
     */
    public static final Creator<SearchShowEntity> CREATOR = new Creator<SearchShowEntity>() {
        @Override
        public SearchShowEntity createFromParcel(Parcel in) {
            return new SearchShowEntity(in);
        }

        @Override
        public SearchShowEntity[] newArray(int size) {
            return new SearchShowEntity[size];
        }
    };

    private String address;
    private String image;
    private boolean is_today;
    private String shop_name;
    private String show_id;
    private String show_time;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg constructor.
     */
    public SearchShowEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getShow_time() {
        return show_time;
    }

    public boolean isIs_today() {
        return is_today;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(show_id);
        parcel.writeString(shop_name);
        parcel.writeString(address);
        parcel.writeString(image);
        parcel.writeString(show_time);
        // is_today is written as 1 or 0 and read back with != 0, so any nonzero byte means true.
        parcel.writeByte((byte) (is_today ? 1 : 0));
    }

    /**
     * Reads the five strings, then the flag. show_time stays a String, and nothing here parses it
     * or checks it against is_today.
     */
    protected SearchShowEntity(Parcel in) {
        this.show_id = in.readString();
        this.shop_name = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.show_time = in.readString();
        this.is_today = in.readByte() != 0;
    }
}
