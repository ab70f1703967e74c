package cn.zenrorio.dudumusic.ticket.entity;

/**
 * A venue where an exchange voucher can be used.
 */
public class ApplyShopEntity {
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
