package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class DrinksBigKindsBean implements Serializable {
    private String name;
    private String _id;
    private String shopid;
    private List<String> image;

    public String getName() {
        return name;
    }

    public String get_id() {
        return _id;
    }

    public String getShopid() {
        return shopid;
    }

    public List<String> getImage() {
        return image;
    }
}
