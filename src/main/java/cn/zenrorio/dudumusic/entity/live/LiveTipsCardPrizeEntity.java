package cn.zenrorio.dudumusic.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The prize of a live tips card: its kind (TMoney, coupon, ...) and name.
 */
public class LiveTipsCardPrizeEntity implements Parcelable {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LiveTipsCardPrizeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    protected LiveTipsCardPrizeEntity(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<LiveTipsCardPrizeEntity> CREATOR = new Parcelable.Creator<LiveTipsCardPrizeEntity>() {
        @Override
        public LiveTipsCardPrizeEntity createFromParcel(Parcel source) {
            return new LiveTipsCardPrizeEntity(source);
        }

        @Override
        public LiveTipsCardPrizeEntity[] newArray(int size) {
            return new LiveTipsCardPrizeEntity[size];
        }
    };
}
