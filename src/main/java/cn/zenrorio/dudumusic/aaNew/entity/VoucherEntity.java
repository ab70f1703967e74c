/*
 * Holds the values of a single voucher as a mutable bean filled and read only through getters and
 * setters: identifiers, display strings, a donation link and flag, a numeric status with a
 * separate title, and one more boolean declared at the end. It implements no interface and carries
 * no logic, so nothing checks or links its values.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class VoucherEntity {
    /**
     * Kept separately from voucher_id; this class never compares or derives one from the other.
     */
    private String _id;
    private String voucher_id;
    private String voucher_name;
    private String voucher_image;
    private String apply_shop_name;
    private String apply_date;
    private String issue_no;
    /**
     * Stored independently of donation_link; nothing here requires a link when the flag is true.
     */
    private boolean is_allow_donation;
    private String donation_link;
    /**
     * Numeric status and status_title are set separately and not kept in step by this class.
     */
    private int status;
    private String status_title;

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

    public String getApply_shop_name() {
        return apply_shop_name;
    }

    public void setApply_shop_name(String apply_shop_name) {
        this.apply_shop_name = apply_shop_name;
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

    public boolean isIs_allow_donation() {
        return is_allow_donation;
    }

    public void setIs_allow_donation(boolean is_allow_donation) {
        this.is_allow_donation = is_allow_donation;
    }

    public String getDonation_link() {
        return donation_link;
    }

    public void setDonation_link(String donation_link) {
        this.donation_link = donation_link;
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

    public boolean isIs_yinhe_vip_ticket() {
        return is_yinhe_vip_ticket;
    }

    public void setIs_yinhe_vip_ticket(boolean is_yinhe_vip_ticket) {
        this.is_yinhe_vip_ticket = is_yinhe_vip_ticket;
    }

    /**
     * Declared after the accessors but otherwise a normal field, false until set.
     */
    private boolean is_yinhe_vip_ticket;
}
