/*
 * Holds one shop result as four strings (id, address, image, name) and implements Parcelable. It
 * writes and reads them in the order _id, address, image, name.
 */
package cn.zenrorio.dudumusic.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFindShopEntity implements Parcelable {

    /**
     * Android finds this field by its name, CREATOR, when rebuilding instances from a Parcel.
     */
    public static final Creator<SearchFindShopEntity> CREATOR = new Creator<SearchFindShopEntity>() {
        @Override
        public SearchFindShopEntity createFromParcel(Parcel in) {
            return new SearchFindShopEntity(in);
        }

        @Override
        public SearchFindShopEntity[] newArray(int size) {
            return new SearchFindShopEntity[size];
        }
    };
    private String address;
    private String image;
    private String name;
    private String _id;

    public SearchFindShopEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // All four fields are Strings, so an order mismatch with the constructor would not fail.
        // It would quietly put, for example, the address into image.
        parcel.writeString(_id);
        parcel.writeString(address);
        parcel.writeString(image);
        parcel.writeString(name);
    }

    /**
     * Reads the same four strings in the order they were written.
     */
    protected SearchFindShopEntity(Parcel in) {
        this._id = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.name = in.readString();
    }
}
