/*
 * Describes one bookable desk listing, with its price entries held as SeatPrices, and can travel
 * inside a Parcel, for example as part of a DesksInfoEntity list. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same sequence, which starts with _id rather
 * than following the declaration order. Adding a field means inserting matching write and read
 * calls at the same position in both. Getters return the stored lists, not copies.
 */
package cn.zenrorio.dudumusic.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DesksInfoListEntity implements Parcelable{

	private String content;
	private double offset;
	private double deposit;
	private int type;
	private String shopid;
	private String name;
	private String offset_remark;
	private double is_diy_offset;
	/**
	 * Elements must be of types that Parcel.writeValue can handle, since writeList writes each
	 * element through it; any other element type makes writeToParcel throw.
	 */
	private List<Object> weeklist;
	private List<String> into_shop_time;
	private String order_start_time;
	private String order_end_time;
	private int remaining_quantity;
	private int good_type;
	private List<Integer> consumer_num;
	private List<SeatPrices>prices;
	private int peopleNum_max;
	private int people_num;
	/**
	 * It travels through the Parcel as one byte: 1 for true, 0 for false.
	 */
	private boolean is_order;
	private String _id;

	public List<Integer> getConsumer_num() {
		return consumer_num;
	}

	public String getContent() {
		return content;
	}

	public double getDeposit() {
		return deposit;
	}

	public int getGood_type() {
		return good_type;
	}

	public List<String> getInto_shop_time() {
		return into_shop_time;
	}

	public double getIs_diy_offset() {
		return is_diy_offset;
	}

	public String getName() {
		return name;
	}

	public double getOffset() {
		return offset;
	}

	public String getOffset_remark() {
		return offset_remark;
	}

	public String getOrder_end_time() {
		return order_end_time;
	}

	public String getOrder_start_time() {
		return order_start_time;
	}

	public int getPeopleNum_max() {
		return peopleNum_max;
	}

	public int getPeople_num() {
		return people_num;
	}

	public List<SeatPrices> getPrices() {
		return prices;
	}

	public int getRemaining_quantity() {
		return remaining_quantity;
	}

	public String getShopid() {
		return shopid;
	}

	public int getType() {
		return type;
	}

	public List<Object> getWeeklist() {
		return weeklist;
	}

	public String get_id() {
		return _id;
	}

	public boolean isIs_order() {
		return is_order;
	}

	public void setConsumer_num(List<Integer> consumer_num) {
		this.consumer_num = consumer_num;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public void setGood_type(int good_type) {
		this.good_type = good_type;
	}

	public void setInto_shop_time(List<String> into_shop_time) {
		this.into_shop_time = into_shop_time;
	}

	public void setIs_diy_offset(double is_diy_offset) {
		this.is_diy_offset = is_diy_offset;
	}

	public void setIs_order(boolean is_order) {
		this.is_order = is_order;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	public void setOffset_remark(String offset_remark) {
		this.offset_remark = offset_remark;
	}

	public void setOrder_end_time(String order_end_time) {
		this.order_end_time = order_end_time;
	}

	public void setOrder_start_time(String order_start_time) {
		this.order_start_time = order_start_time;
	}

	public void setPeopleNum_max(int peopleNum_max) {
		this.peopleNum_max = peopleNum_max;
	}

	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}

	public void setPrices(List<SeatPrices> prices) {
		this.prices = prices;
	}

	public void setRemaining_quantity(int remaining_quantity) {
		this.remaining_quantity = remaining_quantity;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWeeklist(List<Object> weeklist) {
		this.weeklist = weeklist;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this._id);
		dest.writeString(this.content);
		dest.writeDouble(this.offset);
		dest.writeDouble(this.deposit);
		dest.writeInt(this.type);
		dest.writeString(this.shopid);
		dest.writeString(this.name);
		dest.writeString(this.offset_remark);
		dest.writeDouble(this.is_diy_offset);
		// writeList stores a length and then each element tagged with its type, which is why
		// readList can rebuild Integer and other values without a typed creator.
		dest.writeList(this.weeklist);
		dest.writeStringList(this.into_shop_time);
		dest.writeString(this.order_start_time);
		dest.writeString(this.order_end_time);
		dest.writeInt(this.remaining_quantity);
		dest.writeInt(this.good_type);
		dest.writeList(this.consumer_num);
		dest.writeTypedList(this.prices);
		dest.writeInt(this.peopleNum_max);
		dest.writeInt(this.people_num);
		dest.writeByte(this.is_order ? (byte) 1 : (byte) 0);
	}

	public DesksInfoListEntity() {
	}

	protected DesksInfoListEntity(Parcel in) {
		this._id = in.readString();
		this.content = in.readString();
		this.offset = in.readDouble();
		this.deposit = in.readDouble();
		this.type = in.readInt();
		this.shopid = in.readString();
		this.name = in.readString();
		this.offset_remark = in.readString();
		this.is_diy_offset = in.readDouble();
		// readList only appends into an existing list, so the list is created first. If null was
		// written, nothing is appended and the field ends up as an empty list rather than null.
		this.weeklist = new ArrayList<Object>();
		in.readList(this.weeklist, Object.class.getClassLoader());
		// Unlike the readList fields, a null string list comes back as null here.
		this.into_shop_time = in.createStringArrayList();
		this.order_start_time = in.readString();
		this.order_end_time = in.readString();
		this.remaining_quantity = in.readInt();
		this.good_type = in.readInt();
		this.consumer_num = new ArrayList<Integer>();
		in.readList(this.consumer_num, Integer.class.getClassLoader());
		// Relies on the count-then-elements form that writeTypedList produced; a null prices list
		// is restored as null.
		this.prices = in.createTypedArrayList(SeatPrices.CREATOR);
		this.peopleNum_max = in.readInt();
		this.people_num = in.readInt();
		// Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
		this.is_order = in.readByte() != 0;
	}

	/**
	 * Returning 0 means there are no file descriptors among the fields, which holds because only
	 * strings, numbers and lists are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel calls createFromParcel through this field to rebuild entries, for example when
	 * DesksInfoEntity reads its list. newArray only allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<DesksInfoListEntity> CREATOR = new Parcelable.Creator<DesksInfoListEntity>() {
		@Override
		public DesksInfoListEntity createFromParcel(Parcel source) {
			return new DesksInfoListEntity(source);
		}

		@Override
		public DesksInfoListEntity[] newArray(int size) {
			return new DesksInfoListEntity[size];
		}
	};
}
