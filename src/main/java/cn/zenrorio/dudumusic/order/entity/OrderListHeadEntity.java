package cn.zenrorio.dudumusic.order.entity;

/**
 * Head row of an order in the order list: the venue and the trade state shown with its colour.
 * payMentType is "CASH" for an order waiting to be processed, else "OTHER".
 */
public class OrderListHeadEntity {
    private String shopid;
    private String shopname;
    private int status;
    private String tradeStatus;
    private String trade_status_color;
    private String trade_status_text;
    private String payMentType;
    private String goodsType;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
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

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTrade_status_color() {
        return trade_status_color;
    }

    public void setTrade_status_color(String trade_status_color) {
        this.trade_status_color = trade_status_color;
    }

    public String getTrade_status_text() {
        return trade_status_text;
    }

    public void setTrade_status_text(String trade_status_text) {
        this.trade_status_text = trade_status_text;
    }

    public String getPayMentType() {
        return payMentType;
    }

    public void setPayMentType(String payMentType) {
        this.payMentType = payMentType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
