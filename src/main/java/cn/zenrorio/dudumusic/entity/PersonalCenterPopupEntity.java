/*
 * Holds a popup's enable flag, id, body and title, and lets it be passed between Android
 * components in a Parcel. writeToParcel and the Parcel constructor share one fixed field order:
 * enable, popup_id, body, title.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalCenterPopupEntity implements Parcelable {

    private boolean enable;
    private String popup_id;
    private String body;
    private String title;

    public PersonalCenterPopupEntity() {
    }

    public String getBody() {
        return body;
    }

    public String getPopup_id() {
        return popup_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPopup_id(String popup_id) {
        this.popup_id = popup_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.popup_id);
        dest.writeString(this.body);
        dest.writeString(this.title);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so changing either one alone shifts every
     * later field.
     */
    protected PersonalCenterPopupEntity(Parcel in) {
        this.enable = in.readByte() != 0;
        this.popup_id = in.readString();
        this.body = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<PersonalCenterPopupEntity> CREATOR = new Creator<PersonalCenterPopupEntity>() {
        @Override
        public PersonalCenterPopupEntity createFromParcel(Parcel source) {
            return new PersonalCenterPopupEntity(source);
        }

        @Override
        public PersonalCenterPopupEntity[] newArray(int size) {
            return new PersonalCenterPopupEntity[size];
        }
    };
}
