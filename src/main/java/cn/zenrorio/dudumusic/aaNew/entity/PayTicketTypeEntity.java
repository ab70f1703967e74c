/*
 * Carries one ticket type's data: identifiers, title, counts, two prices, start and end strings,
 * purchase-limit and sold-out flags, and selection state. It implements Parcelable, so Android can
 * pass it between components. Values come in through the no-argument constructor and the setters.
 * writeToParcel flattens every field into a Parcel, and CREATOR rebuilds the object by calling the
 * Parcel constructor, which reads the fields back. The two sides share no state but must agree
 * exactly on field order and on each value's wire type, so adding or reordering a field means
 * changing both methods together.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayTicketTypeEntity implements Parcelable {

    private String _id;
    private String title;
    private int count;
    private String sessionId;
    private int status;
    private double ticketPrice;
    private int maxcount;
    private String shopId;
    private String startdate;
    private String enddate;
    private double price;
    private boolean is_open_person_buy_limit;
    private String name;
    private String tips_value;
    private int person_maxcount;
    private boolean is_sell_out;
    private int order_time;
    /**
     * isSelect and selectCount are written and read like the other fields, so whatever values they
     * hold go along with the object when it is parcelled.
     */
    private boolean isSelect;
    private int selectCount;
    private String desc;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaxcount() {
        return maxcount;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public boolean isIs_open_person_buy_limit() {
        return is_open_person_buy_limit;
    }

    public void setIs_open_person_buy_limit(boolean is_open_person_buy_limit) {
        this.is_open_person_buy_limit = is_open_person_buy_limit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips_value() {
        return tips_value;
    }

    public void setTips_value(String tips_value) {
        this.tips_value = tips_value;
    }

    public int getPerson_maxcount() {
        return person_maxcount;
    }

    public void setPerson_maxcount(int person_maxcount) {
        this.person_maxcount = person_maxcount;
    }

    public boolean isIs_sell_out() {
        return is_sell_out;
    }

    public void setIs_sell_out(boolean is_sell_out) {
        this.is_sell_out = is_sell_out;
    }

    public int getOrder_time() {
        return order_time;
    }

    public void setOrder_time(int order_time) {
        this.order_time = order_time;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns 0 because no field is a file descriptor; the Parcelable contract uses this bit mask
     * only to flag such special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty fields in one fixed order: strings with writeString, ints with writeInt,
     * the two prices with writeDouble and the three booleans as bytes. The Parcel constructor must
     * read in this exact sequence; reading ticketPrice as an int, for instance, would shift every
     * later value and garble the rebuilt object. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeString(this.sessionId);
        dest.writeInt(this.status);
        dest.writeDouble(this.ticketPrice);
        dest.writeInt(this.maxcount);
        dest.writeString(this.shopId);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
        dest.writeDouble(this.price);
        // No boolean writer is used, so true is stored as byte 1 and false as 0; the constructor
        // turns any nonzero byte back into true.
        dest.writeByte(this.is_open_person_buy_limit ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.tips_value);
        dest.writeInt(this.person_maxcount);
        dest.writeByte(this.is_sell_out ? (byte) 1 : (byte) 0);
        dest.writeInt(this.order_time);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectCount);
        dest.writeString(this.desc);
    }

    /**
     * Leaves every field at its Java default (null strings, zero numbers, false flags) until the
     * setters fill it.
     */
    public PayTicketTypeEntity() {
    }

    /**
     * Rebuilds the object by reading values in the order writeToParcel wrote them. For example,
     * the eleventh value read is price as a double and the twelfth is the purchase-limit byte,
     * matching the writer step for step.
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
        this.tips_value = in.readString();
        this.person_maxcount = in.readInt();
        this.is_sell_out = in.readByte() != 0;
        this.order_time = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.selectCount = in.readInt();
        this.desc = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and keep that name; createFromParcel delegates to the protected constructor.
     */
    public static final Creator<PayTicketTypeEntity> CREATOR = new Creator<PayTicketTypeEntity>() {
        @Override
        public PayTicketTypeEntity createFromParcel(Parcel source) {
            return new PayTicketTypeEntity(source);
        }

        // Allocates an array of the requested size with every slot null, for callers that unparcel
        // arrays of this type.
        @Override
        public PayTicketTypeEntity[] newArray(int size) {
            return new PayTicketTypeEntity[size];
        }
    };
}
