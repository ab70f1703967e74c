/*
 * Represents one entry of the recharge and tip history that RechargeAppreciateFragment loads page
 * by page, where it is the element type of PageBean in the Gson TypeToken. It holds the amount of
 * change, the resulting balance, a time string, and the related order, user and artist
 * identifiers. It has plain getters and setters plus a toString that prints every field.
 */
package cn.zenrorio.dudumusic.order.entity;

/**
 * Description:充值和赏金列表
 */

public class RechargeAppreciateBean {


    /**
     * paytype is an int code and stays 0 when missing from the JSON.
     */
    private int paytype;
    private String oid;
    private String remark;                       //内容
    /**
     * Both amounts are floats, so a value such as 0.1 is stored only approximately, and printing
     * it without formatting can show extra digits.
     */
    private float currentamount;                       //当前余额
    private float changeamount;                       //改变值
    /**
     * Kept as the raw string from the server; nothing here parses or validates it.
     */
    private String updatetime;                       //时间
    private String usertoken;
    private String pid;
    private String actionType;
    private String _id;
    private String unitname;                              //单位
    private String artistName;                     //艺人名


    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getCurrentamount() {
        return currentamount;
    }

    public void setCurrentamount(float currentamount) {
        this.currentamount = currentamount;
    }

    public float getChangeamount() {
        return changeamount;
    }

    public void setChangeamount(float changeamount) {
        this.changeamount = changeamount;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }


    /**
     * String values are wrapped in single quotes and numeric values are not, so a null string
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "RechargeAppreciateBean{" +
                "paytype=" + paytype +
                ", oid='" + oid + '\'' +
                ", remark='" + remark + '\'' +
                ", currentamount=" + currentamount +
                ", changeamount=" + changeamount +
                ", updatetime='" + updatetime + '\'' +
                ", usertoken='" + usertoken + '\'' +
                ", pid='" + pid + '\'' +
                ", actionType='" + actionType + '\'' +
                ", _id='" + _id + '\'' +
                ", unitname='" + unitname + '\'' +
                ", artistName='" + artistName + '\'' +
                '}';
    }
}
