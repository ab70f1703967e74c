/*
 * Holds one coupon and passes it between Android components as a Parcel. The coupon has ten string
 * fields and a boolean selection flag. The Parcel constructor and readFromParcel both read fields
 * in the exact order writeToParcel writes them, with _id first and isSelect last as a single byte.
 * The framework rebuilds new instances through CREATOR, while readFromParcel refills an existing
 * instance from the same layout.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCouponEntity implements Parcelable {

    private String cid;
    private String cname;
    /**
     * The price is stored as a String, so no numeric parsing or rounding happens in this class.
     */
    private String price;
    private String content;
    private String endtime;
    private String expiration_label;
    private String tip_label;
    private String err_msg;
    private String fit_type;
    /**
     * isSelect is the only non-string field. It stays false until setSelect is called or a Parcel
     * with a nonzero final byte is read.
     */
    private boolean isSelect;

    private String _id;


    public OrderCouponEntity() {
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getContent() {
        return content;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getExpiration_label() {
        return expiration_label;
    }

    public String getFit_type() {
        return fit_type;
    }

    public String getPrice() {
        return price;
    }

    public String getTip_label() {
        return tip_label;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setExpiration_label(String expiration_label) {
        this.expiration_label = expiration_label;
    }

    public void setFit_type(String fit_type) {
        this.fit_type = fit_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTip_label(String tip_label) {
        this.tip_label = tip_label;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field of this instance from the Parcel in the same order as the Parcel
     * constructor. Both must match writeToParcel, or later fields are read from the wrong
     * positions.
     */
    public void readFromParcel(Parcel in){
        this._id = in.readString();
        this.cid =in.readString();
        this.cname = in.readString();
        this.price = in.readString();
        this.content = in.readString();
        this.endtime = in.readString();
        this.expiration_label = in.readString();
        this.tip_label = in.readString();
        this.err_msg = in.readString();
        this.fit_type = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Writes the ten strings first, then isSelect as a single byte: 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.cid);
        dest.writeString(this.cname);
        dest.writeString(this.price);
        dest.writeString(this.content);
        dest.writeString(this.endtime);
        dest.writeString(this.expiration_label);
        dest.writeString(this.tip_label);
        dest.writeString(this.err_msg);
        dest.writeString(this.fit_type);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected OrderCouponEntity(Parcel in) {
        this._id = in.readString();
        this.cid = in.readString();
        this.cname = in.readString();
        this.price = in.readString();
        this.content = in.readString();
        this.endtime = in.readString();
        this.expiration_label = in.readString();
        this.tip_label = in.readString();
        this.err_msg = in.readString();
        this.fit_type = in.readString();
        // Any nonzero byte reads as true, so the 1 written for a selected coupon restores true and
        // 0 restores false.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * createFromParcel goes through the protected constructor rather than readFromParcel, and
     * newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<OrderCouponEntity> CREATOR = new Parcelable.Creator<OrderCouponEntity>() {
        @Override
        public OrderCouponEntity createFromParcel(Parcel source) {
            return new OrderCouponEntity(source);
        }

        @Override
        public OrderCouponEntity[] newArray(int size) {
            return new OrderCouponEntity[size];
        }
    };
}
