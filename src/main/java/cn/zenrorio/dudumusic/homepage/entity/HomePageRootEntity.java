package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;

/**
 * One raw row of the home page answer: its type, id, and its value as JSON text, parsed by type.
 */
public class HomePageRootEntity implements Serializable {
    private String _id;
    private int type;
    private String value;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
