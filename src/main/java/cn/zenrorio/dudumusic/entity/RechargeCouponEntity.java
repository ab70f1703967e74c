/*
 * Groups a named option and its id over a list of value entries, and carries a selection flag.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class RechargeCouponEntity {

    private String name;
    private String _id;
    private List<RechargeCouponValueEntity> value;
    /**
     * isSelect starts false and changes only through setSelect. value is stored as given, so it
     * may be null.
     */
    private boolean isSelect;

    public String getName() {
        return name;
    }

    public List<RechargeCouponValueEntity> getValue() {
        return value;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(List<RechargeCouponValueEntity> value) {
        this.value = value;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
