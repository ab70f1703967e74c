/*
 * Describes one desk entry: identifiers, double amounts, int counts, time strings and several
 * lists, and makes it Parcelable so it can be nested inside DesksInfoEntity's parcel.
 * writeToParcel and the Parcel constructor are a pair that must visit all twenty fields in exactly
 * the same order with matching read and write calls. Adding, removing or moving a field on one
 * side only shifts every later value. Lists use three mechanisms: writeList for the two untyped
 * lists, writeStringList for into_shop_time and writeTypedList for prices.
 */
package cn.zenrorio.dudumusic.aaNew.entity.seat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DesksInfoListEntity implements Parcelable {
    private String _id;
    private String content;
    private double offset;
    private double deposit;
    //类型
    private int type;

    private String shopid;

    private String name;
    private String offset_remark;
    /**
     * Held as a double, so it is parcelled with writeDouble; is_order, by contrast, is packed into
     * a byte.
     */
    private double is_diy_offset;
    //时间设置
    private List<Object> weeklist;

    //时间设置
    private List<String> into_shop_time;
    private String order_start_time;
    private String order_end_time;

    //最大数量
    private int remaining_quantity;
    private int good_type;
    //顾客数量
    private List<Integer> consumer_num;
    //价格列表
    private List<SeatPrices> prices;

    //座位个数 限制座位
    private int peopleNum_max;

    //客人个数
    private int people_num;

    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean is_order;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOffset_remark() {
        return offset_remark;
    }

    public void setOffset_remark(String offset_remark) {
        this.offset_remark = offset_remark;
    }

    public double getIs_diy_offset() {
        return is_diy_offset;
    }

    public void setIs_diy_offset(double is_diy_offset) {
        this.is_diy_offset = is_diy_offset;
    }

    public List<Object> getWeeklist() {
        return weeklist;
    }

    public void setWeeklist(List<Object> weeklist) {
        this.weeklist = weeklist;
    }

    public List<String> getInto_shop_time() {
        return into_shop_time;
    }

    public void setInto_shop_time(List<String> into_shop_time) {
        this.into_shop_time = into_shop_time;
    }

    public String getOrder_start_time() {
        return order_start_time;
    }

    public void setOrder_start_time(String order_start_time) {
        this.order_start_time = order_start_time;
    }

    public String getOrder_end_time() {
        return order_end_time;
    }

    public void setOrder_end_time(String order_end_time) {
        this.order_end_time = order_end_time;
    }

    public int getRemaining_quantity() {
        return remaining_quantity;
    }

    public void setRemaining_quantity(int remaining_quantity) {
        this.remaining_quantity = remaining_quantity;
    }

    public int getGood_type() {
        return good_type;
    }

    public void setGood_type(int good_type) {
        this.good_type = good_type;
    }

    public List<Integer> getConsumer_num() {
        return consumer_num;
    }

    public void setConsumer_num(List<Integer> consumer_num) {
        this.consumer_num = consumer_num;
    }

    public List<SeatPrices> getPrices() {
        return prices;
    }

    public void setPrices(List<SeatPrices> prices) {
        this.prices = prices;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public boolean isIs_order() {
        return is_order;
    }

    public void setIs_order(boolean is_order) {
        this.is_order = is_order;
    }

    public int getPeopleNum_max() {
        return peopleNum_max;
    }

    public void setPeopleNum_max(int peopleNum_max) {
        this.peopleNum_max = peopleNum_max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.content);
        // offset and deposit are both doubles written back to back. Swapping them here without
        // also swapping the reads would exchange the two values silently, with no error.
        dest.writeDouble(this.offset);
        dest.writeDouble(this.deposit);
        dest.writeInt(this.type);
        dest.writeString(this.shopid);
        dest.writeString(this.name);
        dest.writeString(this.offset_remark);
        dest.writeDouble(this.is_diy_offset);
        // writeList stores each element with writeValue, so every element of weeklist must be a
        // type the Parcel can write by value, or writing fails at runtime.
        dest.writeList(this.weeklist);
        dest.writeStringList(this.into_shop_time);
        dest.writeString(this.order_start_time);
        dest.writeString(this.order_end_time);
        dest.writeInt(this.remaining_quantity);
        dest.writeInt(this.good_type);
        // Each Integer is stored by writeValue with a type tag, which lets readList rebuild it as
        // an Integer on the other side.
        dest.writeList(this.consumer_num);
        // Each SeatPrices writes itself; the matching read uses SeatPrices.CREATOR.
        dest.writeTypedList(prices);
        dest.writeInt(peopleNum_max);
        dest.writeInt(people_num);
        // Must stay the last write, because the constructor reads this byte last.
        dest.writeByte(is_order ? (byte) 1 : (byte) 0);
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
        // A fresh ArrayList is assigned before readList fills it, so this constructor never leaves
        // weeklist null, even when an empty list was written.
        this.weeklist = new ArrayList<Object>();
        in.readList(this.weeklist, Object.class.getClassLoader());
        this.into_shop_time = in.createStringArrayList();
        this.order_start_time = in.readString();
        this.order_end_time = in.readString();
        this.remaining_quantity = in.readInt();
        this.good_type = in.readInt();
        // Same pattern as weeklist: a new list is created first and then filled by readList.
        this.consumer_num = new ArrayList<Integer>();
        in.readList(this.consumer_num, Integer.class.getClassLoader());
        // Unlike the two readList-filled lists above, prices comes back null if a null list was
        // written.
        this.prices = in.createTypedArrayList(SeatPrices.CREATOR);
        this.peopleNum_max = in.readInt();
        this.people_num = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for is_order.
        this.is_order = in.readByte() != 0;
    }

    /**
     * Lets DesksInfoEntity rebuild its list through createTypedArrayList, and lets the platform
     * rebuild single instances or arrays of this type.
     */
    public static final Creator<DesksInfoListEntity> CREATOR = new Creator<DesksInfoListEntity>() {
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
