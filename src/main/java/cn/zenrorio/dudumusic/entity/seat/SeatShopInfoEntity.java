/*
 * Describes the shop a seat booking refers to, and can be flattened into an Android Parcel.
 * writeToParcel and the Parcel constructor walk the same fixed sequence of seventeen values:
 * strings and numbers, the boolean as a byte, and finally three string lists. The two must stay in
 * step, or every later field reads the wrong bytes. Getters return the stored lists themselves,
 * not copies.
 */
package cn.zenrorio.dudumusic.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SeatShopInfoEntity implements Parcelable{

	private String address;
	private String city;
	/**
	 * locationx and locationy are doubles written with writeDouble, so they keep full precision
	 * across the Parcel.
	 */
	private double locationx;
	private double locationy;
	private String name;
	private String businessHours;
	private int order_count;
	private String shop_mobile;
	private String order_start_time;
	private String order_end_time;
	private int cannel_time;
	private int max_wait_time;
	/**
	 * Sent as a single byte, 1 for true and 0 for false.
	 */
	private boolean chain_brand_show;
	private List<String> image;
	private List<String> into_shop_time;
	private List<String> tip;
	private String _id;

	public String getAddress() {
		return address;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public int getCannel_time() {
		return cannel_time;
	}

	public String getCity() {
		return city;
	}

	public List<String> getImage() {
		return image;
	}

	public List<String> getInto_shop_time() {
		return into_shop_time;
	}

	public double getLocationx() {
		return locationx;
	}

	public double getLocationy() {
		return locationy;
	}

	public int getMax_wait_time() {
		return max_wait_time;
	}

	public String getName() {
		return name;
	}

	public int getOrder_count() {
		return order_count;
	}

	public String getOrder_end_time() {
		return order_end_time;
	}

	public String getOrder_start_time() {
		return order_start_time;
	}

	public String getShop_mobile() {
		return shop_mobile;
	}

	public List<String> getTip() {
		return tip;
	}

	public String get_id() {
		return _id;
	}

	public boolean isChain_brand_show() {
		return chain_brand_show;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public void setCannel_time(int cannel_time) {
		this.cannel_time = cannel_time;
	}

	public void setChain_brand_show(boolean chain_brand_show) {
		this.chain_brand_show = chain_brand_show;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

	public void setInto_shop_time(List<String> into_shop_time) {
		this.into_shop_time = into_shop_time;
	}

	public void setLocationx(double locationx) {
		this.locationx = locationx;
	}

	public void setLocationy(double locationy) {
		this.locationy = locationy;
	}

	public void setMax_wait_time(int max_wait_time) {
		this.max_wait_time = max_wait_time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder_count(int order_count) {
		this.order_count = order_count;
	}

	public void setOrder_end_time(String order_end_time) {
		this.order_end_time = order_end_time;
	}

	public void setOrder_start_time(String order_start_time) {
		this.order_start_time = order_start_time;
	}

	public void setShop_mobile(String shop_mobile) {
		this.shop_mobile = shop_mobile;
	}

	public void setTip(List<String> tip) {
		this.tip = tip;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// _id goes first even though it is declared last, and the constructor reads it first too,
		// so declaration order has no bearing on the parcel layout.
		dest.writeString(this._id);
		dest.writeString(this.address);
		dest.writeString(this.city);
		dest.writeDouble(this.locationx);
		dest.writeDouble(this.locationy);
		dest.writeString(this.name);
		dest.writeString(this.businessHours);
		dest.writeInt(this.order_count);
		dest.writeString(this.shop_mobile);
		dest.writeString(this.order_start_time);
		dest.writeString(this.order_end_time);
		dest.writeInt(this.cannel_time);
		dest.writeInt(this.max_wait_time);
		// Placed between the ints and the string lists; moving it on only one side would shift
		// every value after it.
		dest.writeByte(this.chain_brand_show ? (byte) 1 : (byte) 0);
		// Each list is stored as a count and its strings, with a null list marked so that
		// createStringArrayList can return null.
		dest.writeStringList(this.image);
		dest.writeStringList(this.into_shop_time);
		dest.writeStringList(this.tip);
	}

	public SeatShopInfoEntity() {
	}

	protected SeatShopInfoEntity(Parcel in) {
		this._id = in.readString();
		this.address = in.readString();
		this.city = in.readString();
		this.locationx = in.readDouble();
		this.locationy = in.readDouble();
		this.name = in.readString();
		this.businessHours = in.readString();
		this.order_count = in.readInt();
		this.shop_mobile = in.readString();
		this.order_start_time = in.readString();
		this.order_end_time = in.readString();
		this.cannel_time = in.readInt();
		this.max_wait_time = in.readInt();
		// Any nonzero byte gives true, which covers the 1 that writeToParcel writes.
		this.chain_brand_show = in.readByte() != 0;
		// The three lists are read in the same order they were written: image, into_shop_time,
		// then tip.
		this.image = in.createStringArrayList();
		this.into_shop_time = in.createStringArrayList();
		this.tip = in.createStringArrayList();
	}

	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel uses this field to rebuild instances through the protected constructor. newArray only
	 * allocates an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<SeatShopInfoEntity> CREATOR = new Parcelable.Creator<SeatShopInfoEntity>() {
		@Override
		public SeatShopInfoEntity createFromParcel(Parcel source) {
			return new SeatShopInfoEntity(source);
		}

		@Override
		public SeatShopInfoEntity[] newArray(int size) {
			return new SeatShopInfoEntity[size];
		}
	};
}
