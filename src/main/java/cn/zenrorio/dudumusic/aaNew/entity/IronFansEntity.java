/*
 * Holds a type int and three strings and implements Parcelable so instances can be written to and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, which differs from declaration order.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IronFansEntity implements Parcelable {
    private int type;
    private String auth_info;
    private String icon;
    private String name_color;

    public String getName_color() {
        return name_color;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(String auth_info) {
        this.auth_info = auth_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is name_color, icon, auth_info, type; the constructor reads in exactly this
        // order, and swapping any two lines in only one place would put values into the wrong
        // fields.
        dest.writeString(this.name_color);
        dest.writeString(this.icon);
        dest.writeString(this.auth_info);
        dest.writeInt(this.type);
    }

    public IronFansEntity() {
    }

    protected IronFansEntity(Parcel in) {
        this.name_color = in.readString();
        this.icon = in.readString();
        this.auth_info = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<IronFansEntity> CREATOR = new Parcelable.Creator<IronFansEntity>() {
        @Override
        public IronFansEntity createFromParcel(Parcel source) {
            return new IronFansEntity(source);
        }

        @Override
        public IronFansEntity[] newArray(int size) {
            return new IronFansEntity[size];
        }
    };
}
