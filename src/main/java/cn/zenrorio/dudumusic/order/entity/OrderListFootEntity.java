/*
 * Holds the data of one order entry in the order list: shop, order identifiers, price text,
 * coupons, a payment breakdown, status codes and products. Gson fills the fields from JSON. Three
 * fields use @SerializedName to map snake_case keys, and all others, including is_issue_ticket and
 * comment_modify_status, take keys equal to their field names. The class has only getters and
 * setters and no logic.
 */
package cn.zenrorio.dudumusic.order.entity;

import cn.zenrorio.dudumusic.domain.MyCouponBean;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:订单列表页中的不规则的foot实体类
 */

public class OrderListFootEntity {
    /**
     * The int codes paytype, desktype, status, type, canHidden and comment_modify_status stay 0
     * when their key is missing, so 0 cannot be told apart from an absent value.
     */
    private int paytype;
    private String usertoken;
    private String content;
    private String activityid;
    private String createdate;
    /**
     * _id and oid are separate string identifiers, and neither is derived from the other here.
     */
    private String _id;
    private String oid;
    private String desk;
    private int desktype;
    /**
     * The original price is kept as text, so any arithmetic needs parsing first, unlike the double
     * amounts in payments.
     */
    private String oprice;
    /**
     * List fields stay null when the JSON omits them, so callers must check them before iterating.
     */
    private List<MyCouponBean> coupons;
    private List<String> couponsid;
    /**
     * Read from the goods_type key as a string, not as an int code.
     */
    @SerializedName("goods_type")
    private String goodsType;
    /**
     * Per-channel payment amounts, parsed from a nested JSON object.
     */
    private PaymensEntity payments;
    private String shopid;
    @SerializedName("trade_status")
    private String tradeStatus;
    private String shopname;
    private String shopimage;
    private int status;
    /**
     * Read from can_hidden as an int flag rather than a boolean.
     */
    @SerializedName("can_hidden")
    private int canHidden;


    private boolean is_issue_ticket;//开票状态是否已经填写过了
    private int type;
    private List<GoodsItemEntity> products;    //商品的实体类的list集合

    private int comment_modify_status;

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public int getDesktype() {
        return desktype;
    }

    public void setDesktype(int desktype) {
        this.desktype = desktype;
    }

    public String getOprice() {
        return oprice;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public List<MyCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<MyCouponBean> coupons) {
        this.coupons = coupons;
    }

    public List<String> getCouponsid() {
        return couponsid;
    }

    public void setCouponsid(List<String> couponsid) {
        this.couponsid = couponsid;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public PaymensEntity getPayments() {
        return payments;
    }

    public void setPayments(PaymensEntity payments) {
        this.payments = payments;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GoodsItemEntity> getProducts() {
        return products;
    }

    public void setProducts(List<GoodsItemEntity> products) {
        this.products = products;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShopimage() {
        return shopimage;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }


    public int getCanHidden() {
        return canHidden;
    }

    public void setCanHidden(int canHidden) {
        this.canHidden = canHidden;
    }

    /**
     * Gson reads and writes the field directly, so renaming this getter does not change the JSON
     * key, but renaming the field does.
     */
    public boolean isIs_issue_ticket() {
        return is_issue_ticket;
    }

    public void setIs_issue_ticket(boolean is_issue_ticket) {
        this.is_issue_ticket = is_issue_ticket;
    }

    public int getComment_modify_status() {
        return comment_modify_status;
    }

    public void setComment_modify_status(int comment_modify_status) {
        this.comment_modify_status = comment_modify_status;
    }
}
