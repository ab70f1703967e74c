/*
 * Holds four text values (name, oimage, code and _id) with plain getters and setters. Nothing is
 * validated, so each value stays null until its setter is called, and calling a setter again
 * simply replaces the old value.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

public class ShopByCodeEntity {
    private String name;
    private String oimage;
    private String code;
    /**
     * id
     */
    private String _id;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOimage() {
        return oimage;
    }

    public String get_id() {
        return _id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
