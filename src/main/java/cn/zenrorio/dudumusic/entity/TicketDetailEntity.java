/*
 * Holds the full detail of one ticket as plain mutable fields: identifiers, status code and text,
 * QR code, ticket code, shop name, address, phones and location, ticket text and image, and trade
 * and playback values. It implements Android's Parcelable so an instance can be flattened into a
 * Parcel and rebuilt. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. Android calls CREATOR to rebuild an instance or
 * to allocate arrays. Nothing here validates or derives a value; each getter returns exactly what
 * was last set or unparcelled.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailEntity implements Parcelable {

    private String _id;
    private boolean is_designate;
    private int status;
    private String status_desc;
    private String qrcode;
    private String ticket_code;
    private String shop_name;
    private String shop_address;
    private String apply_date;
    private String ticket_name;
    private String ticket_desc;
    private String ticket_image;
    private boolean is_first;
    /**
     * Sent with writeStringList and read with createStringArrayList, so a null list stays null
     * after a round trip.
     */
    private List<String> shop_phone;
    /**
     * Unlike shop_phone, this list never comes back null from the Parcel constructor, because that
     * constructor always assigns a fresh ArrayList before filling it.
     */
    private List<Double> shop_loc;
    private String ticket_trade_type;
    private int video_playback_status;
    private String shop_id;

    /**
     * Public no-argument constructor for building an instance field by field. Until set, the
     * object fields are null, the booleans are false and the ints are 0.
     */
    public TicketDetailEntity(){}

    public String getApply_date() {
        return apply_date;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_id() {
        return shop_id;
    }

    public List<Double> getShop_loc() {
        return shop_loc;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<String> getShop_phone() {
        return shop_phone;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public String getTicket_desc() {
        return ticket_desc;
    }

    public String getTicket_image() {
        return ticket_image;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public String getTicket_trade_type() {
        return ticket_trade_type;
    }

    public int getVideo_playback_status() {
        return video_playback_status;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_designate() {
        return is_designate;
    }

    public boolean isIs_first() {
        return is_first;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setIs_designate(boolean is_designate) {
        this.is_designate = is_designate;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_loc(List<Double> shop_loc) {
        this.shop_loc = shop_loc;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_phone(List<String> shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public void setTicket_desc(String ticket_desc) {
        this.ticket_desc = ticket_desc;
    }

    public void setTicket_image(String ticket_image) {
        this.ticket_image = ticket_image;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public void setTicket_trade_type(String ticket_trade_type) {
        this.ticket_trade_type = ticket_trade_type;
    }

    public void setVideo_playback_status(int video_playback_status) {
        this.video_playback_status = video_playback_status;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special-contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is a contract with the Parcel constructor. Adding, removing or
        // reordering a field on only one side shifts every later read and yields wrong values or a
        // read failure.
        dest.writeString(this._id);
        // The boolean is stored as one byte, 1 or 0. The reader treats any non-zero byte as true,
        // so a written 1 reads back as true.
        dest.writeByte(this.is_designate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.status_desc);
        dest.writeString(this.qrcode);
        dest.writeString(this.ticket_code);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_address);
        dest.writeString(this.apply_date);
        dest.writeString(this.ticket_name);
        dest.writeString(this.ticket_desc);
        dest.writeString(this.ticket_image);
        dest.writeByte(this.is_first ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.shop_phone);
        // writeList tags each element with its type, so the Double values keep their type when
        // readList rebuilds them.
        dest.writeList(this.shop_loc);
        dest.writeString(this.ticket_trade_type);
        dest.writeInt(this.video_playback_status);
        dest.writeString(this.shop_id);
    }

    /**
     * Rebuilds an instance from a Parcel that writeToParcel filled. The reads must match the
     * writes in count, type and order.
     */
    protected TicketDetailEntity(Parcel in) {
        this._id = in.readString();
        this.is_designate = in.readByte() != 0;
        this.status = in.readInt();
        this.status_desc = in.readString();
        this.qrcode = in.readString();
        this.ticket_code = in.readString();
        this.shop_name = in.readString();
        this.shop_address = in.readString();
        this.apply_date = in.readString();
        this.ticket_name = in.readString();
        this.ticket_desc = in.readString();
        this.ticket_image = in.readString();
        this.is_first = in.readByte() != 0;
        this.shop_phone = in.createStringArrayList();
        // readList appends into an existing list rather than returning a new one, so the target
        // must be created before the call.
        this.shop_loc = new  ArrayList<Double>();
        // Double's class loader is passed for element lookup. The elements are tagged Double
        // values, so this loader can resolve them.
        in.readList( this.shop_loc, Double.class.getClassLoader());
        this.ticket_trade_type = in.readString();
        this.video_playback_status = in.readInt();
        this.shop_id = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<TicketDetailEntity> CREATOR = new Creator<TicketDetailEntity>() {
        @Override
        public TicketDetailEntity createFromParcel(Parcel source) {
            return new TicketDetailEntity(source);
        }

        @Override
        public TicketDetailEntity[] newArray(int size) {
            return new TicketDetailEntity[size];
        }
    };
}
