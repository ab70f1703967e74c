/*
 * Collects the fields for an order request: the buyer token, shop, order id, coupon, unionid,
 * openid and a message. It also carries the product lines as OrderCalcProductsBody items.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

public class BaseCreateOrderBody {

    /**
     * usertoken	string	用户id
     * shopid	string	歌手id
     * oid	string	订单id	参数为index时，为创建订单接口
     * couponsid	string	优惠券id
     * unionid	string	联合id
     * openid	string	open id
     * content	string	留言内容
     * products	list	商品列表
     */

    private String usertoken;
    private String shopid;
    private String oid;
    private String couponsid;
    private String unionid;
    private String openid;


    private String content;
    /**
     * setProducts keeps the caller's list itself rather than a copy. Changes made to that list
     * after it is set show up in this body, and the field stays null until it is set.
     */
    private List<OrderCalcProductsBody> products;

    public String getContent() {
        return content;
    }

    public String getCouponsid() {
        return couponsid;
    }

    public String getOid() {
        return oid;
    }

    public String getOpenid() {
        return openid;
    }

    public List<OrderCalcProductsBody> getProducts() {
        return products;
    }

    public String getShopid() {
        return shopid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponsid(String couponsid) {
        this.couponsid = couponsid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setProducts(List<OrderCalcProductsBody> products) {
        this.products = products;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
