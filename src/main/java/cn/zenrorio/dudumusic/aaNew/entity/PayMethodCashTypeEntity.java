/*
 * Holds an id, a name and an is_deleted flag that reads false until set; the boolean getter keeps
 * the field name, giving isIs_deleted.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class PayMethodCashTypeEntity {
    private String _id;
    private String name;
    private boolean is_deleted;

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
