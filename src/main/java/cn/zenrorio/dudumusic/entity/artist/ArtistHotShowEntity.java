/*
 * Describes one show entry with five strings and an is_today flag, and implements Android's
 * Parcelable so it can be passed in a Bundle or Intent. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a Parcel is read back in sequence with no
 * field names.
 */
package cn.zenrorio.dudumusic.entity.artist;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistHotShowEntity implements Parcelable {
    private String show_id, shop_name, address, image, show_time;
    private boolean is_today;

    /**
     * Reads in the exact write order, five strings and then one byte for the flag; reordering
     * either side shifts every later value.
     */
    protected ArtistHotShowEntity(Parcel in) {
        show_id = in.readString();
        shop_name = in.readString();
        address = in.readString();
        image = in.readString();
        show_time = in.readString();
        // Any nonzero byte becomes true, matching the 1 or 0 that writeToParcel writes.
        is_today = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<ArtistHotShowEntity> CREATOR = new Creator<ArtistHotShowEntity>() {
        @Override
        public ArtistHotShowEntity createFromParcel(Parcel in) {
            return new ArtistHotShowEntity(in);
        }

        @Override
        public ArtistHotShowEntity[] newArray(int size) {
            return new ArtistHotShowEntity[size];
        }
    };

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

    public ArtistHotShowEntity() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show_id);
        dest.writeString(shop_name);
        dest.writeString(address);
        dest.writeString(image);
        dest.writeString(show_time);
        dest.writeByte((byte) (is_today ? 1 : 0));
    }
}
