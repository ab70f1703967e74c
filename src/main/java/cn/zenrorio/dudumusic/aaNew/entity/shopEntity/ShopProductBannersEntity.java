/*
 * Holds a banner's product_id, image and _id strings, and can be passed through an Android Parcel.
 * writeToParcel and the protected Parcel constructor both use the order product_id, image, _id.
 * All three values are strings, so swapping the order on one side would raise no error but would
 * put each value in the wrong field.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopProductBannersEntity implements Parcelable {
    private String product_id;
    private String image;
    private String _id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset values come back
        // as null.
        dest.writeString(this.product_id);
        dest.writeString(this.image);
        dest.writeString(this._id);
    }

    public ShopProductBannersEntity() {
    }

    protected ShopProductBannersEntity(Parcel in) {
        this.product_id = in.readString();
        this.image = in.readString();
        this._id = in.readString();
    }

    public static final Creator<ShopProductBannersEntity> CREATOR = new Creator<ShopProductBannersEntity>() {
        @Override
        public ShopProductBannersEntity createFromParcel(Parcel source) {
            return new ShopProductBannersEntity(source);
        }

        @Override
        public ShopProductBannersEntity[] newArray(int size) {
            return new ShopProductBannersEntity[size];
        }
    };
}
