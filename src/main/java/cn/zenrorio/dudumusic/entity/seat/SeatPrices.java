/*
 * One price entry, a time string and a double price, that can be written to and read from a
 * Parcel. writeToParcel writes time then price, and the Parcel constructor reads them in that
 * order, which DesksInfoListEntity depends on when it rebuilds its prices list.
 */
package cn.zenrorio.dudumusic.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

public class SeatPrices implements Parcelable{

	private String time;
	private double price;

	public double getPrice() {
		return price;
	}

	public String getTime() {
		return time;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.time);
		dest.writeDouble(this.price);
	}

	public SeatPrices() {
	}

	protected SeatPrices(Parcel in) {
		this.time = in.readString();
		this.price = in.readDouble();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SeatPrices> CREATOR = new Parcelable.Creator<SeatPrices>() {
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
