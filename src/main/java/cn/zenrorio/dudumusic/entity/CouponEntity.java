/*
 * Describes one coupon: its id and name, two int amounts, a status and usage type, display texts
 * such as validity, tip and expiry labels, and donation flags. Two more booleans, isCheck and
 * isSelect, have no key in the sample above and stay false until set. Accessors store and return
 * values without conversion or checks.
 */
package cn.zenrorio.dudumusic.entity;

/**
 * 优惠券实体类
 *
 */
public class CouponEntity {

    /**
     * coupons_id : 123456789
     * amount : 20000
     * expiration_label : 1天后即将过期
     * coupons_name : 优惠券
     * fit_type : 全部支持
     * validity : 2017年04月12日到期
     * status : 2
     * content : 1.此电子票只限本人使用，不支持退换、不可赠送转让； 2.消费时：验证此二维码，验证通过后才可使用，验证产品的名称、数量和规格等几方面是否统一，不符者应当场提出； 3.此电子票点击"消费验证"后即作废； 4.支持微信/支付宝当面付。
     * tip_label : 3.此电子票点击"消费验证"后即作废
     * apply_shop : 全部商家
     * is_yinhe_vip_ticket : true
     * is_allow_donation : true
     * donation_link : 4bf4ae66a7dc17330afabb579fd99034
     * useage_type : 1
     * money_off : 20000
     */

    private String coupons_id;
    /**
     * amount and money_off are separate ints; the sample gives them equal values but nothing here
     * links them, so set each one.
     */
    private int amount;
    private String expiration_label;
    private String coupons_name;
    private String fit_type;
    /**
     * validity and expiration_label are ready-made text in the sample rather than dates, so they
     * suit display, not comparison.
     */
    private String validity;
    /**
     * Raw int code. Neither status nor useage_type has named values in this class, so callers
     * compare plain numbers.
     */
    private int status;
    private String content;
    private String tip_label;
    private String apply_shop;
    /**
     * Boolean flags are read through isIs_ accessors that keep the underscore field names.
     */
    private boolean is_yinhe_vip_ticket;
    private boolean is_allow_donation;
    private String donation_link;
    private int useage_type;
    private int money_off;
    /**
     * isCheck and isSelect are separate flags; setting one does not touch the other.
     */
    private boolean isCheck;
    private boolean isSelect;

    /**
     * The setter for isSelect is setSelect, so as a bean property it is select, not isSelect; the
     * same holds for isCheck and check.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCoupons_id() {
        return coupons_id;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isIs_allow_donation() {
        return is_allow_donation;
    }

    public boolean isIs_yinhe_vip_ticket() {
        return is_yinhe_vip_ticket;
    }

    public int getMoney_off() {
        return money_off;
    }

    public int getStatus() {
        return status;
    }

    public int getUseage_type() {
        return useage_type;
    }

    public String getApply_shop() {
        return apply_shop;
    }

    public String getContent() {
        return content;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public String getDonation_link() {
        return donation_link;
    }

    public String getExpiration_label() {
        return expiration_label;
    }

    public String getFit_type() {
        return fit_type;
    }

    public String getTip_label() {
        return tip_label;
    }

    public String getValidity() {
        return validity;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApply_shop(String apply_shop) {
        this.apply_shop = apply_shop;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    public void setDonation_link(String donation_link) {
        this.donation_link = donation_link;
    }

    public void setExpiration_label(String expiration_label) {
        this.expiration_label = expiration_label;
    }

    public void setFit_type(String fit_type) {
        this.fit_type = fit_type;
    }

    public void setIs_allow_donation(boolean is_allow_donation) {
        this.is_allow_donation = is_allow_donation;
    }

    public void setIs_yinhe_vip_ticket(boolean is_yinhe_vip_ticket) {
        this.is_yinhe_vip_ticket = is_yinhe_vip_ticket;
    }

    public void setMoney_off(int money_off) {
        this.money_off = money_off;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip_label(String tip_label) {
        this.tip_label = tip_label;
    }

    public void setUseage_type(int useage_type) {
        this.useage_type = useage_type;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
