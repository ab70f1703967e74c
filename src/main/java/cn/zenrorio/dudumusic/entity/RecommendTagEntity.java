/*
 * Holds a tag's name and style strings and lets it be passed between Android components in a
 * Parcel, writing and reading the two strings in the same order.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendTagEntity implements Parcelable {

    private String name;
    private String style;

    public RecommendTagEntity() {
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * name goes first and style second, and a null string is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.style);
    }

    protected RecommendTagEntity(Parcel in) {
        this.name = in.readString();
        this.style = in.readString();
    }

    /**
     * Android finds this field by name when it rebuilds the object, and it hands the Parcel to the
     * protected constructor.
     */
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
