package cn.zenrorio.dudumusic.ticket.entity;

import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One ticket or exchange voucher as shown on the ticket/voucher detail page: detailType "TICKET" or
 * "VOUCHER"; a ticket's status is 0 waiting for check, 1 checked, 2 expired; a voucher's isExchanged
 * and isExpired are 0 or 1; shops are the venues where it can be used.
 */
public class TicketVoucherDetailEntity implements Serializable {
    private String id;
    private String detailType;
    private String detailTitle;
    private String number;
    private String qrcode;
    private String image;
    private String content;
    private String startDate;
    private String endDate;
    private int status;
    private int isExchanged;
    private int isExpired;
    private List<TicketVoucherShopEntity> shops;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsExchanged() {
        return isExchanged;
    }

    public void setIsExchanged(int isExchanged) {
        this.isExchanged = isExchanged;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public List<TicketVoucherShopEntity> getShops() {
        return shops;
    }

    public void setShops(List<TicketVoucherShopEntity> shops) {
        this.shops = shops;
    }
}
