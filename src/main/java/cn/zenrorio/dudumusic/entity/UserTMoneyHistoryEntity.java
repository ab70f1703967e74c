/*
 * A plain mutable record of one history entry. It holds string fields for identifiers, text, time
 * and month values, plus a numeric points amount, and each getter and setter stores or returns its
 * value unchanged. No method checks, converts or links fields, so each value is exactly what the
 * last setter call supplied, and unset fields stay null, or 0.0 for points.
 */
package cn.zenrorio.dudumusic.entity;

public class UserTMoneyHistoryEntity {

    /**
     * This is kept apart from id below: get_id and set_id touch only this field, and setting one
     * never changes the other.
     */
    private String _id;
    private String action;
    private String chain_brand_id;
    private String created;
    private String id;
    /**
     * created and month are plain strings that are never parsed here, so their format is whatever
     * the caller stored.
     */
    private String month;
    private String opactor;
    private String order_no;
    /**
     * This is the only numeric field; as a double it can hold fractional amounts and defaults to
     * 0.0.
     */
    private double points;
    private String remark;
    private String shopid;
    private String title;
    private String type;
    private String usertoken;

    public String getAction() {
        return action;
    }

    public String getChain_brand_id() {
        return chain_brand_id;
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getOpactor() {
        return opactor;
    }

    public String getOrder_no() {
        return order_no;
    }

    public double getPoints() {
        return points;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopid() {
        return shopid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChain_brand_id(String chain_brand_id) {
        this.chain_brand_id = chain_brand_id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOpactor(String opactor) {
        this.opactor = opactor;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
