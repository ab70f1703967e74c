/*
 * Holds one record made of an untyped value plus display, count and msgtype, with Android
 * parceling support. The value travels as a type-tagged Parcel value, and the other fields travel
 * as fixed-type ints and a string.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveGiftHistoryEntity implements Parcelable {
    /**
     * value is declared as Object, so callers of getValue must check its runtime type before
     * casting.
     */
    private Object value;
    private int display;
    private int count;
    private String msgtype;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }


    public LiveGiftHistoryEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    /**
     * value is written with writeValue, so it may be null, a Parcelable or any other type that
     * Parcel.writeValue supports.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.value);
        dest.writeInt(this.display);
        dest.writeInt(this.count);
        dest.writeString(this.msgtype);
    }

    protected LiveGiftHistoryEntity(Parcel in) {
        // readValue needs a class loader to rebuild a Parcelable or Serializable value, so this
        // class's loader is passed in to let types from the app be found. The reads follow
        // writeToParcel's order: value, display, count, msgtype.
        this.value = in.readValue(LiveGiftHistoryEntity.class.getClassLoader());
        this.display = in.readInt();
        this.count = in.readInt();
        this.msgtype = in.readString();
    }

    public static final Creator<LiveGiftHistoryEntity> CREATOR = new Creator<LiveGiftHistoryEntity>() {
        @Override
        public LiveGiftHistoryEntity createFromParcel(Parcel source) {
            return new LiveGiftHistoryEntity(source);
        }

        @Override
        public LiveGiftHistoryEntity[] newArray(int size) {
            return new LiveGiftHistoryEntity[size];
        }
    };
}
