package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's membership badge (vip list of a user); is_show_vip 1 shows the icon, link opens the member centre.
 */
public class UserVipEntity implements Parcelable {
    private String name;
    private String desc;
    private String icon;
    private int is_show_vip;
    private String link;
    private String background_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIs_show_vip() {
        return is_show_vip;
    }

    public void setIs_show_vip(int is_show_vip) {
        this.is_show_vip = is_show_vip;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public UserVipEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.icon);
        dest.writeInt(this.is_show_vip);
        dest.writeString(this.link);
        dest.writeString(this.background_image);
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    protected UserVipEntity(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.icon = in.readString();
        this.is_show_vip = in.readInt();
        this.link = in.readString();
        this.background_image = in.readString();
    }

    public static final Parcelable.Creator<UserVipEntity> CREATOR = new Parcelable.Creator<UserVipEntity>() {
        @Override
        public UserVipEntity createFromParcel(Parcel source) {
            return new UserVipEntity(source);
        }

        @Override
        public UserVipEntity[] newArray(int size) {
            return new UserVipEntity[size];
        }
    };
}
