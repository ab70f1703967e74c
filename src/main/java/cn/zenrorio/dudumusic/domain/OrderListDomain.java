package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.order.entity.PaymensEntity;
import com.google.gson.annotations.SerializedName;

public class OrderListDomain implements Serializable {
    private List<GoodsItemEntity> products;
    private int type;
    private String shopid;
    private String shopname;
    private int status;
    @SerializedName("trade_status")
    private String tradeStatus;
    private String trade_status_color;
    private String trade_status_text;
    @SerializedName("goods_type")
    private String goodsType;
    private String shopimage;
    private String _id;
    private String activityid;
    private String content;
    private List<MyCouponBean> coupons;
    private List<String> couponsid;
    private String createdate;
    private String desk;
    private int desktype;
    private String oid;
    private String oprice;
    private PaymensEntity payments;
    private int paytype;
    private String usertoken;
    @SerializedName("can_hidden")
    private int canHidden;
    private boolean is_issue_ticket;
    private int comment_modify_status;

    public List<GoodsItemEntity> getProducts() {
        return products;
    }

    public int getType() {
        return type;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getTrade_status_color() {
        return trade_status_color;
    }

    public String getTrade_status_text() {
        return trade_status_text;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getShopimage() {
        return shopimage;
    }

    public String get_id() {
        return _id;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getContent() {
        return content;
    }

    public List<MyCouponBean> getCoupons() {
        return coupons;
    }

    public List<String> getCouponsid() {
        return couponsid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDesk() {
        return desk;
    }

    public int getDesktype() {
        return desktype;
    }

    public String getOid() {
        return oid;
    }

    public String getOprice() {
        return oprice;
    }

    public PaymensEntity getPayments() {
        return payments;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getCanHidden() {
        return canHidden;
    }

    public boolean isIs_issue_ticket() {
        return is_issue_ticket;
    }

    public int getComment_modify_status() {
        return comment_modify_status;
    }
}
