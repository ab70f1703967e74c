package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class DrinksXiangQingBean implements Serializable {
    private int status;
    private String _id;
    private String shopid;
    private String name;
    private String price;
    private List<String> image;

    public int getStatus() {
        return status;
    }

    public String get_id() {
        return _id;
    }

    public String getShopid() {
        return shopid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getImage() {
        return image;
    }
}
