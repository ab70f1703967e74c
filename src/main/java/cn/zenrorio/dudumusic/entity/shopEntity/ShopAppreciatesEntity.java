/*
 * Carries four text fields (_id, name, type and productTypeName) and implements Parcelable, so an
 * instance can be flattened into an Android Parcel and rebuilt from it. writeToParcel writes the
 * four strings in a fixed order, and the protected constructor reads them back in that same order.
 * CREATOR is the hook the platform uses to call that constructor, for single objects and for
 * arrays.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopAppreciatesEntity implements Parcelable {
    private String _id;
    private String name;
    private String type;
    private String productTypeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public ShopAppreciatesEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, because reading is
        // positional. Adding or reordering a field on only one side shifts every later value into
        // the wrong field.
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.productTypeName);
    }

    protected ShopAppreciatesEntity(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.productTypeName = in.readString();
    }

    public static final Parcelable.Creator<ShopAppreciatesEntity> CREATOR = new Parcelable.Creator<ShopAppreciatesEntity>() {
        @Override
        public ShopAppreciatesEntity createFromParcel(Parcel source) {
            return new ShopAppreciatesEntity(source);
        }

        @Override
        public ShopAppreciatesEntity[] newArray(int size) {
            return new ShopAppreciatesEntity[size];
        }
    };
}
