/*
 * A mutable record of one voucher: text fields for its id, image, name, links, shop, issue number
 * and date, an int status with a separate status title, and two boolean flags. Every accessor only
 * stores or returns its field. The class keeps no rules between fields, so a caller that changes
 * one related value must update the others too.
 */
package cn.zenrorio.dudumusic.entity;

public class VoucherEntity {
    private String voucher_id;
    private String voucher_image;
    private String voucher_name;
    private String donation_link;
    private boolean is_allow_donation;
    /**
     * status_title and status below are set independently; nothing here derives the title from the
     * number or checks that they agree.
     */
    private String status_title;
    private int status;
    private String apply_shop_name;
    private String issue_no;
    /**
     * This flag is independent of is_allow_donation; each has its own setter, and both default to
     * false.
     */
    private boolean is_yinhe_vip_ticket;
    /**
     * The date is kept as a plain string with no parsing, so its format is whatever was stored.
     */
    private String apply_date;
    /**
     * The only identifier besides voucher_id; the two are never linked, and get_id returns only
     * this field.
     */
    private String _id;

    public String getApply_date() {
        return apply_date;
    }

    public String getApply_shop_name() {
        return apply_shop_name;
    }

    public String getDonation_link() {
        return donation_link;
    }

    public String getIssue_no() {
        return issue_no;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getVoucher_image() {
        return voucher_image;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public String get_id() {
        return _id;
    }

    /**
     * This getter keeps the field's own is_ prefix, so the accessor reads isIs_allow_donation;
     * renaming the field without renaming the getter would make the two names stop matching.
     */
    public boolean isIs_allow_donation() {
        return is_allow_donation;
    }

    public boolean isIs_yinhe_vip_ticket() {
        return is_yinhe_vip_ticket;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setApply_shop_name(String apply_shop_name) {
        this.apply_shop_name = apply_shop_name;
    }

    public void setDonation_link(String donation_link) {
        this.donation_link = donation_link;
    }

    public void setIs_allow_donation(boolean is_allow_donation) {
        this.is_allow_donation = is_allow_donation;
    }

    public void setIs_yinhe_vip_ticket(boolean is_yinhe_vip_ticket) {
        this.is_yinhe_vip_ticket = is_yinhe_vip_ticket;
    }

    public void setIssue_no(String issue_no) {
        this.issue_no = issue_no;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public void setVoucher_image(String voucher_image) {
        this.voucher_image = voucher_image;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
