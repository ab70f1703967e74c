/*
 * Maps one order record from JSON through Gson. SerializedName binds snake_case keys to camelCase
 * fields, while created, updated, subject, platform and remark use their own field names. The
 * record holds timestamps, buyer and shop identity, the show date, four amounts, status flags and
 * the goods detail, whose full_screen list comes from GoodsDetailEntity. Getters and setters are
 * plain, so no amount or flag is checked or derived here.
 */
package cn.zenrorio.dudumusic.show.entity;

import com.google.gson.annotations.SerializedName;

public class OrderOccupyScreenEntity {

    /**
     * utsCreate, created and updated are longs with no unit fixed here. A missing key reads as 0.
     */
    @SerializedName("uts_create")
    private long utsCreate;
    private long created;
    private long updated;
    @SerializedName("goods_type")
    private String goodsType;
    @SerializedName("shop_id")
    private String shopId;
    /**
     * buyerUserId is numeric while shopId is a string. A buyer_user_id value that cannot be read
     * as a number makes Gson throw JsonSyntaxException.
     */
    @SerializedName("buyer_user_id")
    private long buyerUserId;
    /**
     * showDate keeps the raw JSON string, and no date parsing happens here.
     */
    @SerializedName("show_date")
    private String showDate;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("buyer_user_name")
    private String buyerUserName;
    @SerializedName("buyer_user_type")
    private int buyerUserType;
    @SerializedName("shop_name")
    private String shopName;
    /**
     * goodsDetail is parsed as a nested object. If its key is absent it stays null, and a chained
     * getGoodsDetail().getFullScreen() then throws NullPointerException.
     */
    @SerializedName("goods_detail")
    private GoodsDetailEntity goodsDetail;
    private String subject;
    /**
     * The _id key maps to id, so getId returns the record's underscore id, which is separate from
     * orderNo.
     */
    @SerializedName("_id")
    private String id;
    private String platform;
    /**
     * isFirst, isDeleted and isOut are ints, not booleans. JSON true or false in these keys makes
     * Gson throw JsonSyntaxException, and callers compare numbers such as 0 and 1.
     */
    @SerializedName("is_first")
    private int isFirst;
    @SerializedName("is_deleted")
    private int isDeleted;
    /**
     * Two callback URL strings, one per payment channel, stored exactly as received.
     */
    @SerializedName("alipay_callback_url")
    private String alipayCallbackUrl;
    @SerializedName("wxpay_callback_url")
    private String wxpayCallbackUrl;
    /**
     * tradeStatus is a free string, and no status values are checked here.
     */
    @SerializedName("trade_status")
    private String tradeStatus;
    @SerializedName("shop_desk")
    private String shopDesk;
    @SerializedName("shop_desk_no")
    private String shopDeskNo;
    @SerializedName("is_out")
    private int isOut;
    /**
     * The four amounts are doubles, so fractional money values carry binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004. No relation such as total minus discount equals final
     * is enforced here.
     */
    @SerializedName("finance_amount")
    private double financeAmount;
    @SerializedName("final_amount")
    private double finalAmount;
    @SerializedName("discount_amount")
    private double discountAmount;
    @SerializedName("total_amount")
    private double totalAmount;
    private String remark;

    public long getUtsCreate() {
        return utsCreate;
    }

    public void setUtsCreate(long utsCreate) {
        this.utsCreate = utsCreate;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(long buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public int getBuyerUserType() {
        return buyerUserType;
    }

    public void setBuyerUserType(int buyerUserType) {
        this.buyerUserType = buyerUserType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getShopDesk() {
        return shopDesk;
    }

    public void setShopDesk(String shopDesk) {
        this.shopDesk = shopDesk;
    }

    public String getShopDeskNo() {
        return shopDeskNo;
    }

    public void setShopDeskNo(String shopDeskNo) {
        this.shopDeskNo = shopDeskNo;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public double getFinanceAmount() {
        return financeAmount;
    }

    public void setFinanceAmount(double financeAmount) {
        this.financeAmount = financeAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAlipayCallbackUrl() {
        return alipayCallbackUrl;
    }

    public void setAlipayCallbackUrl(String alipayCallbackUrl) {
        this.alipayCallbackUrl = alipayCallbackUrl;
    }

    public String getWxpayCallbackUrl() {
        return wxpayCallbackUrl;
    }

    public void setWxpayCallbackUrl(String wxpayCallbackUrl) {
        this.wxpayCallbackUrl = wxpayCallbackUrl;
    }

    public GoodsDetailEntity getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetailEntity goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
