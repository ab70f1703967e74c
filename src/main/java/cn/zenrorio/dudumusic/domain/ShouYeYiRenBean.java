package cn.zenrorio.dudumusic.domain;

import java.util.List;

/**
 * An artist on the older home page (JSON fields as named).
 */
public class ShouYeYiRenBean {

    private String _id;
    private String name;
    private String image;
    private String sign;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSign() {
        return sign;
    }
}
