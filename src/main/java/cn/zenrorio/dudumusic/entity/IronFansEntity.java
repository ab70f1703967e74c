/*
 * Holds display data for one iron fans entry, a name color, icon, auth info and an int type, and
 * can be written to and rebuilt from an Android Parcel. writeToParcel writes name_color, icon,
 * auth_info and then type, and the Parcel constructor reads them back in that order, so the two
 * must change together. DynamicDetailsInfoEntity keeps one instance in its ironFans field.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *铁粉
 */

public class IronFansEntity implements Parcelable {
    /**
     * name_color : string
     * icon : string
     * auth_info : string
     * type : 0
     *
     */

    private String name_color;
    /**
     * Like name_color and auth_info, icon is a plain String stored exactly as set, possibly null.
     */
    private String icon;
    private String auth_info;
    /**
     * type is an int and reads as zero until set.
     */
    private int type;

    public String getAuth_info() {
        return auth_info;
    }

    public String getIcon() {
        return icon;
    }

    public String getName_color() {
        return name_color;
    }

    public int getType() {
        return type;
    }

    public void setAuth_info(String auth_info) {
        this.auth_info = auth_info;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor relies on.
        dest.writeString(this.name_color);
        dest.writeString(this.icon);
        dest.writeString(this.auth_info);
        dest.writeInt(this.type);
    }

    public IronFansEntity() {
    }

    /**
     * Reads the four values in the same order writeToParcel wrote them.
     */
    protected IronFansEntity(Parcel in) {
        this.name_color = in.readString();
        this.icon = in.readString();
        this.auth_info = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild instances; createFromParcel uses the protected Parcel
     * constructor and newArray returns an array of nulls.
     */
    public static final Creator<IronFansEntity> CREATOR = new Creator<IronFansEntity>() {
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
