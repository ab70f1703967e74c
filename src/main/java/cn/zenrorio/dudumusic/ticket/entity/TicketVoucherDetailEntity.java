package cn.zenrorio.dudumusic.ticket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One ticket or voucher as its detail page shows it: the title, number, QR code, state (0 waiting
 * to be scanned, 1 checked, 2 expired), the dates it holds for, its text and picture, and the shops
 * it is used at. Like TicketVoucherShopEntity it travels both as Serializable and as Parcelable; a
 * new field must also be added to writeToParcel and to the Parcel constructor.
 */
public class TicketVoucherDetailEntity implements Serializable, Parcelable {

    private String id;
    private String detailType;
    private String detailTitle;
    private String number;
    private String qrcode;
    private int status;
    private int isExchanged;
    private int isExpired;
    private String startDate;
    private String endDate;
    private String content;
    private String image;
    private List<TicketVoucherShopEntity> shops;

    /** "TICKET" or "VOUCHER" */
    public String getDetailType() {
        return detailType;
    }

    public String getId() {
        return id;
    }

    /** a voucher: 1 once exchanged */
    public int getIsExchanged() {
        return isExchanged;
    }

    /** a voucher: 1 once expired */
    public int getIsExpired() {
        return isExpired;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getNumber() {
        return number;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public List<TicketVoucherShopEntity> getShops() {
        return shops;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsExchanged(int isExchanged) {
        this.isExchanged = isExchanged;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShops(List<TicketVoucherShopEntity> shops) {
        this.shops = shops;
    }

    public TicketVoucherDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.detailType);
        dest.writeInt(this.isExchanged);
        dest.writeInt(this.isExpired);
        dest.writeString(this.detailTitle);
        dest.writeString(this.number);
        dest.writeString(this.qrcode);
        dest.writeInt(this.status);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeTypedList(this.shops);
    }

    protected TicketVoucherDetailEntity(Parcel in) {
        this.id = in.readString();
        this.detailType = in.readString();
        this.isExchanged = in.readInt();
        this.isExpired = in.readInt();
        this.detailTitle = in.readString();
        this.number = in.readString();
        this.qrcode = in.readString();
        this.status = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.shops = in.createTypedArrayList(TicketVoucherShopEntity.CREATOR);
    }

    public static final Creator<TicketVoucherDetailEntity> CREATOR = new Creator<TicketVoucherDetailEntity>() {
        @Override
        public TicketVoucherDetailEntity createFromParcel(Parcel source) {
            return new TicketVoucherDetailEntity(source);
        }

        @Override
        public TicketVoucherDetailEntity[] newArray(int size) {
            return new TicketVoucherDetailEntity[size];
        }
    };
}
