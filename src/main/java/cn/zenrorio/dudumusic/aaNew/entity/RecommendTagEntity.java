/*
 * Holds a name and a style string and can be parcelled. ShopEntity writes lists of it with
 * writeTypedList and reads them back through this class's CREATOR.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendTagEntity implements Parcelable {

    private String name;
    private String style;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name then style, and the Parcel constructor reads them in that same order; changing
     * the order on only one side would swap the two values in rebuilt tags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.style);
    }

    public RecommendTagEntity() {
    }

    protected RecommendTagEntity(Parcel in) {
        this.name = in.readString();
        this.style = in.readString();
    }

    public static final Creator<RecommendTagEntity> CREATOR = new Creator<RecommendTagEntity>() {
        @Override
        public RecommendTagEntity createFromParcel(Parcel source) {
            return new RecommendTagEntity(source);
        }

        @Override
        public RecommendTagEntity[] newArray(int size) {
            return new RecommendTagEntity[size];
        }
    };
}
