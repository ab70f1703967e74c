/*
 * Holds one time string and its double price, and is parcelled as an element of
 * DesksInfoListEntity's prices list.
 */
package cn.zenrorio.dudumusic.aaNew.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

public class SeatPrices implements Parcelable {
    private String time;
    private double price;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads time and then price in this same order; changing the order
        // on one side only would misread both values.
        dest.writeString(this.time);
        dest.writeDouble(this.price);
    }

    public SeatPrices() {
    }

    protected SeatPrices(Parcel in) {
        this.time = in.readString();
        this.price = in.readDouble();
    }

    /**
     * DesksInfoListEntity passes this to createTypedArrayList to rebuild its prices list from a
     * Parcel.
     */
    public static final Creator<SeatPrices> CREATOR = new Creator<SeatPrices>() {
        @Override
        public SeatPrices createFromParcel(Parcel source) {
            return new SeatPrices(source);
        }

        @Override
        public SeatPrices[] newArray(int size) {
            return new SeatPrices[size];
        }
    };
}
