/*
 * Same shape as PayMethodCashTypeEntity: a name, an _id and an is_deleted flag that defaults to
 * false. This class stores the flag but never acts on it.
 */
package cn.zenrorio.dudumusic.entity;

public class PayMethodDiscountTypeEntity {

    private String name;
    private String _id;
    private boolean is_deleted;

    public PayMethodDiscountTypeEntity() {
    }

    public String getName() {
        return name;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
