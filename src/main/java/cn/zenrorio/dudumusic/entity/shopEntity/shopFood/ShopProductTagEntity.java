/*
 * Holds a product tag made of an id, a style and a text string, and carries it through an Android
 * Parcel. The Parcel order is _id, style, text, which is not the order the fields are declared in.
 * writeToParcel and the Parcel constructor must keep matching each other, not the declarations.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopProductTagEntity implements Parcelable{

    private String style;
    private String text;
    private String _id;

    public ShopProductTagEntity() {
    }

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public String get_id() {
        return _id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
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
        // Any of the three strings may be null; writeString and readString carry a null through
        // unchanged.
        dest.writeString(this._id);
        dest.writeString(this.style);
        dest.writeString(this.text);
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
