package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;

/**
 * A shop where an activity takes place.
 */
public class ActivityShopEntity implements Serializable {
    private String shopId;
    private String shopName;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
