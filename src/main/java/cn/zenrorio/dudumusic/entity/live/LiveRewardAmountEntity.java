/*
 * Holds one reward amount option: an id, name, url and remark, three double values, and a
 * selection flag.
 */
package cn.zenrorio.dudumusic.entity.live;

/**
 * 礼物和价格数量 实体类
 */
public class LiveRewardAmountEntity {

    private String _id;
    /**
     * value, ratio and ordering are doubles; nothing in this class sorts by ordering or combines
     * value with ratio.
     */
    private double value;
    private String name;
    private double ratio;
    private double ordering;
    private String url;
    private String remark;


    /**
     * isSelect defaults to false; its accessors are isSelect and setSelect, so the setter name
     * drops the leading "is" of the field.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getOrdering() {
        return ordering;
    }

    public void setOrdering(double ordering) {
        this.ordering = ordering;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
