/*
 * Holds the details of one issued voucher. These include its own id and the voucher's id, name,
 * image and description, an apply date and issue number kept as strings, a numeric status with a
 * separate status title, an is_first flag, the shops where it can be used, and a qrcode string. It
 * is Parcelable: writeToParcel writes each field in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The shop list is rebuilt through
 * VoucherShopEntity.CREATOR.
 */
package cn.zenrorio.dudumusic.aaNew.entity.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoucherDetailsEntity implements Parcelable {

    private String _id;
    private String voucher_id;
    private String voucher_name;
    private String voucher_image;
    private String voucher_desc;
    private String apply_date;
    private String issue_no;
    /**
     * The numeric status and status_title are separate fields, and nothing here keeps them in
     * step; each is parcelled on its own.
     */
    private int status;
    private String status_title;
    private boolean is_first;
    private List<VoucherShopEntity> usage_shops;
    private String qrcode;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    public String getVoucher_image() {
        return voucher_image;
    }

    public void setVoucher_image(String voucher_image) {
        this.voucher_image = voucher_image;
    }

    public String getVoucher_desc() {
        return voucher_desc;
    }

    public void setVoucher_desc(String voucher_desc) {
        this.voucher_desc = voucher_desc;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getIssue_no() {
        return issue_no;
    }

    public void setIssue_no(String issue_no) {
        this.issue_no = issue_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public List<VoucherShopEntity> getUsage_shops() {
        return usage_shops;
    }

    public void setUsage_shops(List<VoucherShopEntity> usage_shops) {
        this.usage_shops = usage_shops;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor one for one. apply_date
        // stays a plain string, so no date parsing happens in either direction.
        dest.writeString(this._id);
        dest.writeString(this.voucher_id);
        dest.writeString(this.voucher_name);
        dest.writeString(this.voucher_image);
        dest.writeString(this.voucher_desc);
        dest.writeString(this.apply_date);
        dest.writeString(this.issue_no);
        dest.writeInt(this.status);
        dest.writeString(this.status_title);
        // Sent as a single byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.is_first ? (byte) 1 : (byte) 0);
        // Each shop is written through its own writeToParcel after the element count; a null list
        // becomes -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.usage_shops);
        dest.writeString(this.qrcode);
    }

    public VoucherDetailsEntity() {
    }

    protected VoucherDetailsEntity(Parcel in) {
        this._id = in.readString();
        this.voucher_id = in.readString();
        this.voucher_name = in.readString();
        this.voucher_image = in.readString();
        this.voucher_desc = in.readString();
        this.apply_date = in.readString();
        this.issue_no = in.readString();
        this.status = in.readInt();
        this.status_title = in.readString();
        this.is_first = in.readByte() != 0;
        // VoucherShopEntity.CREATOR rebuilds each element from the same layout it was written in.
        this.usage_shops = in.createTypedArrayList(VoucherShopEntity.CREATOR);
        this.qrcode = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field when reading this type from a Parcel.
     */
    public static final Creator<VoucherDetailsEntity> CREATOR = new Creator<VoucherDetailsEntity>() {
        @Override
        public VoucherDetailsEntity createFromParcel(Parcel source) {
            return new VoucherDetailsEntity(source);
        }

        @Override
        public VoucherDetailsEntity[] newArray(int size) {
            return new VoucherDetailsEntity[size];
        }
    };
}
