/*
 * Carries one display tag for a menu item: an id, a style string and the tag text. It is
 * Parcelable so ShopFoodProductEntity can send a list of these with writeTypedList and rebuild
 * them with CREATOR.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopProductTagEntity implements Parcelable {

    private String _id;
    private String style;
    private String text;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in this order and read back in the same order by the
        // Parcel constructor; any of them may be null.
        dest.writeString(this._id);
        dest.writeString(this.style);
        dest.writeString(this.text);
    }

    public ShopProductTagEntity() {
    }

    protected ShopProductTagEntity(Parcel in) {
        this._id = in.readString();
        this.style = in.readString();
        this.text = in.readString();
    }

    public static final Creator<ShopProductTagEntity> CREATOR = new Creator<ShopProductTagEntity>() {
        @Override
        public ShopProductTagEntity createFromParcel(Parcel source) {
            return new ShopProductTagEntity(source);
        }

        @Override
        public ShopProductTagEntity[] newArray(int size) {
            return new ShopProductTagEntity[size];
        }
    };
}
