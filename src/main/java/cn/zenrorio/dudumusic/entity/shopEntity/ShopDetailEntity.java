/*
 * Groups several parts into one object. These are a ShopInfoEntity, a list of
 * ShopAppreciatesEntity with its own title, a ShopActivityEntity that carries a list and a total,
 * lists of ShopTabMenuEntity and ShopProductBannersEntity, two boolean switches and a current
 * activity id. Every part is set and read through plain accessors, so any reference may be null,
 * and lists are shared with the caller rather than copied.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import java.util.List;

public class ShopDetailEntity {

    private ShopInfoEntity info;

    private List<ShopAppreciatesEntity> appreciates;

    /**
     * appreciates_title is held apart from the appreciates list, so a title can be set while that
     * list is empty or null.
     */
    private String appreciates_title;

    private ShopActivityEntity activitys;

    private List<ShopTabMenuEntity> tabMenu;

    private List<ShopProductBannersEntity> product_banners;

    /**
     * canOrderSong and payFunction are false until their setters are called.
     */
    private boolean canOrderSong;
    private boolean payFunction;

    private String currentActivityId;

    public boolean isCanOrderSong() {
        return canOrderSong;
    }

    public void setCanOrderSong(boolean canOrderSong) {
        this.canOrderSong = canOrderSong;
    }

    public boolean isPayFunction() {
        return payFunction;
    }

    public void setPayFunction(boolean payFunction) {
        this.payFunction = payFunction;
    }

    public String getCurrentActivityId() {
        return currentActivityId;
    }

    public void setCurrentActivityId(String currentActivityId) {
        this.currentActivityId = currentActivityId;
    }

    public ShopInfoEntity getInfo() {
        return info;
    }

    public void setInfo(ShopInfoEntity info) {
        this.info = info;
    }

    public List<ShopAppreciatesEntity> getAppreciates() {
        return appreciates;
    }

    public void setAppreciates(List<ShopAppreciatesEntity> appreciates) {
        this.appreciates = appreciates;
    }

    public String getAppreciates_title() {
        return appreciates_title;
    }

    public void setAppreciates_title(String appreciates_title) {
        this.appreciates_title = appreciates_title;
    }

    public ShopActivityEntity getActivitys() {
        return activitys;
    }

    public void setActivitys(ShopActivityEntity activitys) {
        this.activitys = activitys;
    }

    public List<ShopTabMenuEntity> getTabMenu() {
        return tabMenu;
    }

    public void setTabMenu(List<ShopTabMenuEntity> tabMenu) {
        this.tabMenu = tabMenu;
    }

    public List<ShopProductBannersEntity> getProduct_banners() {
        return product_banners;
    }

    public void setProduct_banners(List<ShopProductBannersEntity> product_banners) {
        this.product_banners = product_banners;
    }
}
