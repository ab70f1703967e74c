/*
 * Carries a date string, a list of ShopDetailShowEntity items, one ShopDetailShowHeadEntity and an
 * int live_status, and can be passed through an Android Parcel. writeToParcel and the protected
 * Parcel constructor handle the fields in the same order: date, list, head, live_status. No tags
 * are written, so that order is the whole format, and a change on one side must be made on the
 * other. The nested list items and the head use their own Parcelable code, so their formats are
 * part of this one too.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopDetailShowBaseEntity implements Parcelable {
    private String date;
    private List<ShopDetailShowEntity> list;
    private ShopDetailShowHeadEntity head;
    private int live_status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ShopDetailShowEntity> getList() {
        return list;
    }

    public void setList(List<ShopDetailShowEntity> list) {
        this.list = list;
    }

    public ShopDetailShowHeadEntity getHead() {
        return head;
    }

    public void setHead(ShopDetailShowHeadEntity head) {
        this.head = head;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // writeTypedList writes a count, or -1 for a null list, and then each element without its
        // class name; the reader rebuilds the list through ShopDetailShowEntity.CREATOR and
        // returns null for -1.
        dest.writeTypedList(this.list);
        // writeParcelable stores the head's class name before its fields; the reader needs a class
        // loader that can resolve that name, and a null head is read back as null.
        dest.writeParcelable(this.head, flags);
        dest.writeInt(this.live_status);
    }

    public ShopDetailShowBaseEntity() {
    }

    protected ShopDetailShowBaseEntity(Parcel in) {
        this.date = in.readString();
        this.list = in.createTypedArrayList(ShopDetailShowEntity.CREATOR);
        this.head = in.readParcelable(ShopDetailShowHeadEntity.class.getClassLoader());
        this.live_status = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it reads the object back, so
     * the field must keep that name and those modifiers.
     */
    public static final Parcelable.Creator<ShopDetailShowBaseEntity> CREATOR = new Parcelable.Creator<ShopDetailShowBaseEntity>() {
        @Override
        public ShopDetailShowBaseEntity createFromParcel(Parcel source) {
            return new ShopDetailShowBaseEntity(source);
        }

        @Override
        public ShopDetailShowBaseEntity[] newArray(int size) {
            return new ShopDetailShowBaseEntity[size];
        }
    };
}
