/*
 * Describes one show with five strings and a today flag, and lets Android pass it between
 * components by flattening it into a Parcel and rebuilding it. writeToParcel writes the fields in
 * a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two sequences must always change together.
 */
package cn.zenrorio.dudumusic.aaNew.entity.artist;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistHotShowEntity  implements Parcelable {

    private String show_id;
    private String shop_name;
    private String address;
    private String image;
    private String show_time;
    private boolean is_today;

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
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

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public boolean isIs_today() {
        return is_today;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.show_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.show_time);
        // The flag goes out as one byte, 1 for true and 0 for false, because Parcel is given it
        // through writeByte.
        dest.writeByte(this.is_today ? (byte) 1 : (byte) 0);
    }

    public ArtistHotShowEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Adding, removing or reordering a field on only one
     * side shifts every later value into the wrong field.
     */
    protected ArtistHotShowEntity(Parcel in) {
        this.show_id = in.readString();
        this.shop_name = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.show_time = in.readString();
        // Any nonzero byte counts as true, so the 1 written for a true flag reads back as true.
        this.is_today = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<ArtistHotShowEntity> CREATOR = new Parcelable.Creator<ArtistHotShowEntity>() {
        @Override
        public ArtistHotShowEntity createFromParcel(Parcel source) {
            return new ArtistHotShowEntity(source);
        }

        @Override
        public ArtistHotShowEntity[] newArray(int size) {
            return new ArtistHotShowEntity[size];
        }
    };
}
