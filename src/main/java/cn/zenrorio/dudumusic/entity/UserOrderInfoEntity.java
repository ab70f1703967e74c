/*
 * Holds one order as a plain mutable bean: identifiers, shop fields, date strings, status codes
 * and labels, two double amounts, one nested payments object, and lists of products and coupons.
 * Each field has one getter and one setter that read or write it directly, with no validation and
 * no value computed from other fields. Dates are kept as strings. Statuses appear both as int
 * codes (status, type, operation_type, paytype) and as strings (trade_status with its text and
 * colour), and nothing here converts or cross-checks one against the other.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/*
 * 用户订单详情
 */

public class UserOrderInfoEntity {

    /**
     * Declared as an int rather than a boolean, so any value is accepted and the meaning of each
     * code is left to callers.
     */
    private int can_hidden;
    /**
     * oid and _id are separate strings with separate accessors. Setting one does not update the
     * other.
     */
    private String oid;
    private int status;
    private String trade_status;
    private String trade_status_text;
    private String trade_status_color;
    private int type;
    private String shopid;
    private String shopname;
    private String shopimage;
    private String createdate;
    private String paydate;
    private String refund_date;
    private int operation_type;
    /**
     * Both amounts are binary doubles, so equality checks on derived totals can fail: 0.1 + 0.2
     * evaluates to 0.30000000000000004, not 0.3.
     */
    private double cprice;
    private double oprice;
    private String content;
    private String desk;
    private int paytype;
    /**
     * payments is a single nested object, while products and coupons are lists. All three start
     * null, and the getters return the stored references themselves.
     */
    private UserOrderPaymentsInfoEntity payments;
    private List<UserOrderProductsInfoEntity> products;
    private List<UserOrderCouponsEntity> coupons;
    private String _id;
    /**
     * Primitive booleans default to false, so an order whose flags were never set reads the same
     * as one where both were set to false.
     */
    private boolean is_issue_ticket;
    private boolean is_ticket_refund;
    private String goods_type;
    private int comment_modify_status;

    public int getCan_hidden() {
        return can_hidden;
    }

    public int getComment_modify_status() {
        return comment_modify_status;
    }

    public String getContent() {
        return content;
    }

    public List<UserOrderCouponsEntity> getCoupons() {
        return coupons;
    }

    public double getCprice() {
        return cprice;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDesk() {
        return desk;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getOid() {
        return oid;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public double getOprice() {
        return oprice;
    }

    public String getPaydate() {
        return paydate;
    }

    public UserOrderPaymentsInfoEntity getPayments() {
        return payments;
    }

    public int getPaytype() {
        return paytype;
    }

    public List<UserOrderProductsInfoEntity> getProducts() {
        return products;
    }

    public String getRefund_date() {
        return refund_date;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopimage() {
        return shopimage;
    }

    public String getShopname() {
        return shopname;
    }

    public int getStatus() {
        return status;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public String getTrade_status_color() {
        return trade_status_color;
    }

    public String getTrade_status_text() {
        return trade_status_text;
    }

    public int getType() {
        return type;
    }

    /**
     * The field's leading underscore carries into the accessor names get_id and set_id.
     */
    public String get_id() {
        return _id;
    }

    /**
     * The getter keeps the field's is_ prefix, which gives isIs_issue_ticket and
     * isIs_ticket_refund.
     */
    public boolean isIs_issue_ticket() {
        return is_issue_ticket;
    }

    public boolean isIs_ticket_refund() {
        return is_ticket_refund;
    }

    public void setCan_hidden(int can_hidden) {
        this.can_hidden = can_hidden;
    }

    public void setComment_modify_status(int comment_modify_status) {
        this.comment_modify_status = comment_modify_status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupons(List<UserOrderCouponsEntity> coupons) {
        this.coupons = coupons;
    }

    public void setCprice(double cprice) {
        this.cprice = cprice;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setIs_issue_ticket(boolean is_issue_ticket) {
        this.is_issue_ticket = is_issue_ticket;
    }

    public void setIs_ticket_refund(boolean is_ticket_refund) {
        this.is_ticket_refund = is_ticket_refund;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOperation_type(int operation_type) {
        this.operation_type = operation_type;
    }

    public void setOprice(double oprice) {
        this.oprice = oprice;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public void setPayments(UserOrderPaymentsInfoEntity payments) {
        this.payments = payments;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setProducts(List<UserOrderProductsInfoEntity> products) {
        this.products = products;
    }

    public void setRefund_date(String refund_date) {
        this.refund_date = refund_date;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public void setTrade_status_color(String trade_status_color) {
        this.trade_status_color = trade_status_color;
    }

    public void setTrade_status_text(String trade_status_text) {
        this.trade_status_text = trade_status_text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
