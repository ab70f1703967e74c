/*
 * Describes one coupon through identity and text fields, two int amounts, validity and shop
 * strings, int status codes, donation data and three flags. isSelect and isCheck use camelCase
 * while the rest are snake_case, so their accessors drop the "Is_" prefix the others carry. Every
 * accessor only stores or returns a field.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class CouponEntity {
    private String coupons_id;
    private String coupons_name;
    private String content;
    /**
     * amount and money_off are plain ints that both default to 0; nothing here ties one to the
     * other or bounds either of them.
     */
    private int amount;
    private int money_off;
    private String validity;
    private String apply_shop;
    /**
     * status and useage_type are raw int codes with no constants or validation in this class.
     */
    private int status;
    private int useage_type;
    private String fit_type;
    private boolean is_allow_donation;
    private String donation_link;
    /**
     * Both flags start false on every new coupon, so any selection or check state must be set
     * explicitly after creation.
     */
    private boolean isSelect;
    private boolean isCheck;

    /**
     * The getter for this flag keeps the field's own is_ prefix, giving isIs_yinhe_vip_ticket
     * rather than isYinhe_vip_ticket.
     */
    private boolean is_yinhe_vip_ticket;

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMoney_off() {
        return money_off;
    }

    public void setMoney_off(int money_off) {
        this.money_off = money_off;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getApply_shop() {
        return apply_shop;
    }

    public void setApply_shop(String apply_shop) {
        this.apply_shop = apply_shop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseage_type() {
        return useage_type;
    }

    public void setUseage_type(int useage_type) {
        this.useage_type = useage_type;
    }

    public String getFit_type() {
        return fit_type;
    }

    public void setFit_type(String fit_type) {
        this.fit_type = fit_type;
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

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Assigns the field directly; the parameter name differs from the field name, so no this.
     * qualifier is needed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isIs_yinhe_vip_ticket() {
        return is_yinhe_vip_ticket;
    }

    public void setIs_yinhe_vip_ticket(boolean is_yinhe_vip_ticket) {
        this.is_yinhe_vip_ticket = is_yinhe_vip_ticket;
    }
}
