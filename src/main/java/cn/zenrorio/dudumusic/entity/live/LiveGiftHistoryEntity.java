/*
 * Holds one gift history entry (an arbitrary value, a display flag, a count and a message type)
 * and implements Parcelable so it can be passed in a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order: value, display, count, msgtype. CREATOR
 * is the entry point Android uses to rebuild an instance.
 */
package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveGiftHistoryEntity implements Parcelable{

    private Object value; // 数据内容
    private int display; // 是否显示
    private int count; // 数量
    private String msgtype; // 消息类型

    public int getCount() {
        return count;
    }

    public int getDisplay() {
        return display;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public Object getValue() {
        return value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // 0 reports that the flattened form holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value is written with writeValue, so it may be null, a Parcelable or any other type
        // that Parcel.writeValue supports.
        dest.writeValue(value);
        // The ints and the string must follow value in exactly this order; reading them in any
        // other order would assign the wrong data to each field.
        dest.writeInt(this.display);
        dest.writeInt(this.count);
        dest.writeString(this.msgtype);
    }

    /**
     * Leaves all fields at their defaults for normal construction outside a Parcel.
     */
    public LiveGiftHistoryEntity() {
    }

    protected LiveGiftHistoryEntity(Parcel in) {
        // the app's class loader is needed to resolve the app's own Parcelable types
        this.value = in.readValue(LiveGiftHistoryEntity.class.getClassLoader());
        this.display = in.readInt();
        this.count = in.readInt();
        this.msgtype = in.readString();
    }

    public static final Parcelable.Creator<LiveGiftHistoryEntity> CREATOR = new Parcelable.Creator<LiveGiftHistoryEntity>() {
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
