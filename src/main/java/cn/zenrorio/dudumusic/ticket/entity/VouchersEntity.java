package cn.zenrorio.dudumusic.ticket.entity;

import java.util.List;

/**
 * One exchange voucher of the user: isExchanged/isExpired are 0 or 1; the dates are the valid
 * period; is_allow_donation tells whether it may be given to a friend.
 */
public class VouchersEntity {
    private String voucherId;
    private String voucherName;
    private String voucherImage;
    private String dateFrom;
    private String dateTo;
    private String issueNo;
    private List<ApplyShopEntity> applyShops;
    private int isExchanged;
    private int isExpired;
    private boolean is_allow_donation;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getVoucherImage() {
        return voucherImage;
    }

    public void setVoucherImage(String voucherImage) {
        this.voucherImage = voucherImage;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public List<ApplyShopEntity> getApplyShops() {
        return applyShops;
    }

    public void setApplyShops(List<ApplyShopEntity> applyShops) {
        this.applyShops = applyShops;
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

    public boolean isIs_allow_donation() {
        return is_allow_donation;
    }

    public void setIs_allow_donation(boolean is_allow_donation) {
        this.is_allow_donation = is_allow_donation;
    }
}
