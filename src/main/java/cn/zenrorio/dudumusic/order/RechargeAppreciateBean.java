/*
 * Carries one record as twelve private fields, each with a plain getter and setter that does no
 * validation, conversion or defaulting. Objects are filled and read field by field, so a field
 * that is never set keeps the Java default: null for the strings, 0 for paytype and 0.0 for the
 * two amounts.
 */
package cn.zenrorio.dudumusic.order;

public class RechargeAppreciateBean {

    private int paytype;
    private String oid;
    private String remark;
    /**
     * currentamount and changeamount are floats, not a decimal type, so fractional amounts are
     * binary approximations and arithmetic on them can pick up small rounding errors.
     */
    private float currentamount;
    private float changeamount;
    /**
     * updatetime is kept as the String exactly as set; nothing here parses or formats it as a
     * time.
     */
    private String updatetime;
    private String usertoken;
    private String pid;
    private String actionType;
    private String _id;
    private String artistName;
    private String unitname;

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

    /**
     * The accessor pair keeps the field's leading underscore, giving get_id and set_id rather than
     * getId and setId.
     */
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

    @Override
    public String toString() {
        // Lists every field on one line. String fields are wrapped in single quotes, so a null one
        // appears as 'null', while paytype and the two amounts are written without quotes.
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
