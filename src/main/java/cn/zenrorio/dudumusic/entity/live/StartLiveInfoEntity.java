/*
 * Groups a loading tooltip, a shop name and id with the list of StartLiveStandEntity items for
 * that shop, through plain getters and setters.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class StartLiveInfoEntity {

    private String loading_tooltip;
    private String shop_name;
    private String shopid;
    /**
     * getStands returns this same list reference, so changes made through it alter this object. It
     * is null until setStands is called.
     */
    private List<StartLiveStandEntity> stands;

    public String getLoading_tooltip() {
        return loading_tooltip;
    }

    public void setLoading_tooltip(String loading_tooltip) {
        this.loading_tooltip = loading_tooltip;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public List<StartLiveStandEntity> getStands() {
        return stands;
    }

    public void setStands(List<StartLiveStandEntity> stands) {
        this.stands = stands;
    }
}
