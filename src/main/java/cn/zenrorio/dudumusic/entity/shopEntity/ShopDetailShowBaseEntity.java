/*
 * Holds a date, a day label, a ShopDetailShowHeadEntity, an int live_status and a list of
 * ShopDetailShowEntity, and can be written to and read from an Android Parcel. writeToParcel emits
 * date, day, list, head and live_status in that order. The Parcel constructor used by CREATOR
 * reads them back in exactly that order, and so does readFromParcel, which refills an existing
 * instance. The nested objects are handled by their own Parcelable code, so a layout change there
 * also affects this class.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopDetailShowBaseEntity implements Parcelable {

    private String date;
    private String day;
    private ShopDetailShowHeadEntity head;
    private int live_status;
    private List<ShopDetailShowEntity> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    public List<ShopDetailShowEntity> getList() {
        return list;
    }

    public void setList(List<ShopDetailShowEntity> list) {
        this.list = list;
    }

    public ShopDetailShowBaseEntity() {
    }

    /**
     * Overwrites every field of this instance from the Parcel. The source must have been written
     * by writeToParcel, because the reads are positional and a different order would assign values
     * to the wrong fields.
     */
    public void readFromParcel(Parcel source){
        date=source.readString();
        day=source.readString();
        list=source.createTypedArrayList(ShopDetailShowEntity.CREATOR);
        // The class loader is passed because readParcelable first reads the class name that
        // writeParcelable stored, and must resolve that class before calling its CREATOR.
        head=source.readParcelable(ShopDetailShowHeadEntity.class.getClassLoader());
        live_status=source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.day);
        dest.writeTypedList(this.list);
        dest.writeParcelable(this.head, flags);
        dest.writeInt(this.live_status);
    }

    protected ShopDetailShowBaseEntity(Parcel in) {
        this.date = in.readString();
        this.day = in.readString();
        this.list = in.createTypedArrayList(ShopDetailShowEntity.CREATOR);
        this.head = in.readParcelable(ShopDetailShowHeadEntity.class.getClassLoader());
        this.live_status = in.readInt();
    }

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
