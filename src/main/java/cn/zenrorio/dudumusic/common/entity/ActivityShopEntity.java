package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityShopEntity implements Serializable {
    private String shopName;

    public String getShopName() {
        return shopName;
    }
}
