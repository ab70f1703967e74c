/*
 * Holds one payment option: numeric fields, identifying strings, an amount, and two lists of
 * PayMethodCashTypeEntity and PayMethodDiscountTypeEntity entries. Every member is a plain getter
 * or setter, so no value is checked, derived or converted. isSelect sits beside the other fields
 * under the same default rules and starts false.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class PayMethodEntity {

    /**
     * androidV and iosV are separate ints, each 0 until set, and this class compares neither to
     * anything.
     */
    private int androidV;
    /**
     * Both lists are null until set. The getters return the stored reference itself, so changes
     * made through a returned list show up in this entity.
     */
    private List<PayMethodCashTypeEntity> cash_type;
    private String className;
    private List<PayMethodDiscountTypeEntity> discount_type;
    private int iosV;
    private String key;
    /**
     * money is a double returned exactly as set, with no rounding to a currency unit.
     */
    private double money;
    private String name;
    private String shopid;
    /**
     * order, orderType, paytype and status are plain ints with no allowed-value checks, so 0 is
     * both the default and an accepted input.
     */
    private int order;
    private int orderType;
    private int paytype;
    private int status;
    private String url;

    private boolean isSelect;

    private String _id;

    public PayMethodEntity() {
    }

    public int getAndroidV() {
        return androidV;
    }

    public List<PayMethodCashTypeEntity> getCash_type() {
        return cash_type;
    }

    public String getClassName() {
        return className;
    }

    public List<PayMethodDiscountTypeEntity> getDiscount_type() {
        return discount_type;
    }

    public int getIosV() {
        return iosV;
    }

    public String getKey() {
        return key;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getShopid() {
        return shopid;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAndroidV(int androidV) {
        this.androidV = androidV;
    }

    public void setCash_type(List<PayMethodCashTypeEntity> cash_type) {
        this.cash_type = cash_type;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDiscount_type(List<PayMethodDiscountTypeEntity> discount_type) {
        this.discount_type = discount_type;
    }

    public void setIosV(int iosV) {
        this.iosV = iosV;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
