/*
 * Carries one ticket type as a plain data object that can travel between Android components inside
 * a Parcel. Callers fill it through its setters after the default constructor. writeToParcel
 * flattens all twenty-five fields as strings, ints, doubles and single bytes in one fixed
 * sequence. The Parcel constructor, which CREATOR uses, and readFromParcel both read that sequence
 * back field by field, so all three methods share one implicit layout that must be changed
 * together. isSelect, selectCount and desc are parcelled like the other fields, so they survive
 * the round trip too.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayTicketTypeEntity implements Parcelable {

    /**
     * Every field is written and read by position only, so adding, removing or reordering one here
     * means editing writeToParcel, readFromParcel and the Parcel constructor in the same way.
     */
    private String _id;
    private String title;
    private int count;
    private String sessionId;
    private int status;
    private double ticketPrice;
    private int maxcount;
    private String shopId;
    /**
     * Dates are kept as raw strings, and nothing in this class parses or checks them.
     */
    private String startdate;
    private String enddate;
    private double price;
    private boolean is_open_person_buy_limit;
    private String name;
    private String trade_type;
    private String tips_value;
    private int person_maxcount;
    private boolean is_sell_out;
    private int tips_num;
    private String date;
    private String shop_name;
    private String shop_short_name;
    private int order_time;

    /**
     * isSelect, selectCount and desc have setters like the rest and are parcelled last, after
     * order_time.
     */
    private boolean isSelect;
    private int selectCount;
    private String desc;

    /**
     * Needed alongside the Parcel constructor so instances can be created empty and then filled
     * through setters.
     */
    public PayTicketTypeEntity() {
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnddate() {
        return enddate;
    }

    public int getMaxcount() {
        return maxcount;
    }

    public String getName() {
        return name;
    }

    public int getOrder_time() {
        return order_time;
    }

    public int getPerson_maxcount() {
        return person_maxcount;
    }

    public double getPrice() {
        return price;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_short_name() {
        return shop_short_name;
    }

    public String getStartdate() {
        return startdate;
    }

    public int getStatus() {
        return status;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public int getTips_num() {
        return tips_num;
    }

    public String getTips_value() {
        return tips_value;
    }

    public String getTitle() {
        return title;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_open_person_buy_limit() {
        return is_open_person_buy_limit;
    }

    public boolean isIs_sell_out() {
        return is_sell_out;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setIs_open_person_buy_limit(boolean is_open_person_buy_limit) {
        this.is_open_person_buy_limit = is_open_person_buy_limit;
    }

    public void setIs_sell_out(boolean is_sell_out) {
        this.is_sell_out = is_sell_out;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_time(int order_time) {
        this.order_time = order_time;
    }

    public void setPerson_maxcount(int person_maxcount) {
        this.person_maxcount = person_maxcount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_short_name(String shop_short_name) {
        this.shop_short_name = shop_short_name;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTips_num(int tips_num) {
        this.tips_num = tips_num;
    }

    public void setTips_value(String tips_value) {
        this.tips_value = tips_value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special-object flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that both readers rely on. A Parcel holds no field names,
     * so any mismatch shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset string fields come back as null rather than failing.
        dest.writeString(this._id);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeString(this.sessionId);
        dest.writeInt(this.status);
        // ticketPrice and price are both written as doubles in their declaration order, with
        // ticketPrice first.
        dest.writeDouble(this.ticketPrice);
        dest.writeInt(this.maxcount);
        dest.writeString(this.shopId);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
        dest.writeDouble(this.price);
        // Booleans go out as one byte, 1 for true and 0 for false, and the readers treat any
        // non-zero byte as true.
        dest.writeByte(this.is_open_person_buy_limit ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.trade_type);
        dest.writeString(this.tips_value);
        dest.writeInt(this.person_maxcount);
        dest.writeByte(this.is_sell_out ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tips_num);
        dest.writeString(this.date);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_short_name);
        dest.writeInt(this.order_time);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectCount);
        dest.writeString(this.desc);
    }

    /**
     * Refills an existing instance from a Parcel in the same order as writeToParcel and overwrites
     * every field. The Parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this._id = source.readString();
        this.title = source.readString();
        this.count = source.readInt();
        this.sessionId = source.readString();
        this.status = source.readInt();
        this.ticketPrice = source.readDouble();
        this.maxcount = source.readInt();
        this.shopId = source.readString();
        this.startdate = source.readString();
        this.enddate = source.readString();
        this.price = source.readDouble();
        // Reads the byte written for is_open_person_buy_limit; skipping it would shift name and
        // every later field.
        this.is_open_person_buy_limit = source.readByte() != 0;
        this.name = source.readString();
        this.trade_type = source.readString();
        this.tips_value = source.readString();
        this.person_maxcount = source.readInt();
        this.is_sell_out = source.readByte() != 0;
        this.tips_num = source.readInt();
        this.date = source.readString();
        this.shop_name = source.readString();
        this.shop_short_name = source.readString();
        this.order_time = source.readInt();
        this.isSelect = source.readByte() != 0;
        this.selectCount = source.readInt();
        // desc is read last, matching the final writeString in writeToParcel.
        this.desc = source.readString();
    }

    /**
     * Rebuilds an instance from a Parcel and is the path CREATOR uses. It duplicates the sequence
     * in readFromParcel, so both must follow any change to writeToParcel.
     */
    protected PayTicketTypeEntity(Parcel in) {
        this._id = in.readString();
        this.title = in.readString();
        this.count = in.readInt();
        this.sessionId = in.readString();
        this.status = in.readInt();
        this.ticketPrice = in.readDouble();
        this.maxcount = in.readInt();
        this.shopId = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
        this.price = in.readDouble();
        this.is_open_person_buy_limit = in.readByte() != 0;
        this.name = in.readString();
        this.trade_type = in.readString();
        this.tips_value = in.readString();
        this.person_maxcount = in.readInt();
        this.is_sell_out = in.readByte() != 0;
        this.tips_num = in.readInt();
        this.date = in.readString();
        this.shop_name = in.readString();
        this.shop_short_name = in.readString();
        this.order_time = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.selectCount = in.readInt();
        this.desc = in.readString();
    }

    /**
     * Android finds this public static final field by its name when unparcelling, so the name must
     * stay as it is. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<PayTicketTypeEntity> CREATOR = new Creator<PayTicketTypeEntity>() {
        @Override
        public PayTicketTypeEntity createFromParcel(Parcel source) {
            return new PayTicketTypeEntity(source);
        }

        // Returns an array of the requested size with every slot null, for callers that unparcel
        // arrays of this type.
        @Override
        public PayTicketTypeEntity[] newArray(int size) {
            return new PayTicketTypeEntity[size];
        }
    };
}
