/*
 * Collects the payment request for a song order entirely through setters, since its only
 * constructor takes no arguments. Every String field and the product list start as null. Paytype
 * starts at 0, which is none of the three codes listed beside it. Getters return stored values
 * unchanged.
 */
package cn.zenrorio.dudumusic.http.postBody;

import cn.zenrorio.dudumusic.entity.live.SongOrderProductsEntity;

import java.util.List;

public class PayOrderCreationSongBody {
    private String usertoken;
    private String shopid;
    private String id;
    private String sales_id;
    private String couponsid;
    private String channel;
    /**
     * Nothing in this class fills in that default: a null oid stays null unless a caller sets it.
     */
    private String oid;//没有推荐人编号默认oo00
    private String content;
    /**
     * Held as a String, so this class does no numeric parsing or rounding of it.
     */
    private String oprice;
    private int paytype;// 1余额 2微信支付 3微信麦麦支付
    /**
     * Stored by reference as given; a null or empty list is not rejected here.
     */
    private List<SongOrderProductsEntity> product;

    public PayOrderCreationSongBody() {
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getCouponsid() {
        return couponsid;
    }

    public String getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }

    public String getOprice() {
        return oprice;
    }

    public int getPaytype() {
        return paytype;
    }

    public List<SongOrderProductsEntity> getProduct() {
        return product;
    }

    public String getSales_id() {
        return sales_id;
    }

    public String getShopid() {
        return shopid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponsid(String couponsid) {
        this.couponsid = couponsid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setProduct(List<SongOrderProductsEntity> product) {
        this.product = product;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
