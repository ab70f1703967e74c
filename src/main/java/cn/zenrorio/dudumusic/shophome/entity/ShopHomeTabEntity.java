package cn.zenrorio.dudumusic.shophome.entity;

import java.io.Serializable;

/**
 * A tab of the shop home page (type "PLAYBILL", goods, ...), whether it shows and whether it opens first.
 */
public class ShopHomeTabEntity implements Serializable {
    private String name;
    private String type;
    private boolean show;
    private boolean first;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
