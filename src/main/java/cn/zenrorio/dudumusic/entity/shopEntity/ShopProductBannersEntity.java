/*
 * Carries a banner's product_id, image and _id strings and moves them through a Parcel.
 * writeToParcel writes the three strings in the order product_id, image, _id. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. If either side is
 * reordered alone, the values land in the wrong fields.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopProductBannersEntity implements Parcelable {

    private String product_id;
    private String image;
    private String _id;
    public String getImage() {
        return image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String get_id() {
        return _id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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
        dest.writeString(this.product_id);
        dest.writeString(this.image);
        // _id is written last, so it must also be read last.
        dest.writeString(this._id);
    }

    public ShopProductBannersEntity() {
    }

    /**
     * Each readString returns null where null was written, so unset fields stay null after the
     * round trip.
     */
    protected ShopProductBannersEntity(Parcel in) {
        this.product_id = in.readString();
        this.image = in.readString();
        this._id = in.readString();
    }

    /**
     * Android finds this field by its exact name when it unparcels the banner.
     */
    public static final Parcelable.Creator<ShopProductBannersEntity> CREATOR = new Parcelable.Creator<ShopProductBannersEntity>() {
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
