/*
 * Holds one coin ledger row, one field for each entry described in the class Javadoc, with a
 * getter and setter for each. changeamount is the only floating-point amount and paytype the only
 * int; every other value, including updatetime, is text.
 */
package cn.zenrorio.dudumusic.entity;

/**
 * 类描述  金币流水实体
 * 备注消息 actionType (String) - 金币变化来源
 *         artistid （String）-艺人id
 *         paytype (Integer) - 支付类型 0=微信支付 1=支付宝支付 2=余额支付
 *         changeamount (double) - 金币变动的数量
 *         artistName (String)
 *         unitname (String)
 *         updatetime (String)
 *         remark (String) 备注
 *         activityid (String)
 *         shopName (String)
 *         oid (String) - 订单号
 *         shopid (String)
 */
public class AwardOrderEntity {
    private String actionType;
    private String artistid;
    /**
     * Since it is an int, an unset value reads 0, which the Javadoc lists as the first payment
     * type, so a missing value and that type look the same.
     */
    private int paytype;
    /**
     * A double, so decimal amounts such as 0.1 are stored approximately; round them before showing
     * or comparing.
     */
    private double changeamount;
    private String artistName;
    private String unitname;
    /**
     * A timestamp kept as a String, so sorting rows by it orders them as text unless it is parsed
     * first.
     */
    private String updatetime;
    private String remark;
    private String activityid;
    private String shopName;
    private String oid;
    /**
     * Ids and names are independent Strings; nothing here checks that shopid and shopName refer to
     * the same venue.
     */
    private String shopid;

    public String getActionType() {
        return actionType;
    }

    public String getArtistid() {
        return artistid;
    }

    public int getPaytype() {
        return paytype;
    }

    public double getChangeamount() {
        return changeamount;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getRemark() {
        return remark;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOid() {
        return oid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setChangeamount(double changeamount) {
        this.changeamount = changeamount;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
