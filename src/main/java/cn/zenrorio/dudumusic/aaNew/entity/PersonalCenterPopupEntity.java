/*
 * Holds one popup's enabled flag, identifier, body and title, and implements Parcelable so the
 * object can be passed between Android components. writeToParcel and the Parcel constructor must
 * list the four fields in the same order and with the same types, with enable carried as a byte.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalCenterPopupEntity implements Parcelable {

    private boolean enable;
    private String popup_id;//弹框标识
    private String body;
    private String title;


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPopup_id() {
        return popup_id;
    }

    public void setPopup_id(String popup_id) {
        this.popup_id = popup_id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes enable first as byte 1 or 0, then popup_id, body and title as strings; the
     * constructor reads any nonzero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.popup_id);
        dest.writeString(this.body);
        dest.writeString(this.title);
    }

    public PersonalCenterPopupEntity() {
    }

    protected PersonalCenterPopupEntity(Parcel in) {
        this.enable = in.readByte() != 0;
        this.popup_id = in.readString();
        this.body = in.readString();
        this.title = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and allocates null-filled arrays
     * when arrays are unparcelled; Android finds it by the name CREATOR.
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
