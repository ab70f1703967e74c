/*
 * Groups the data for a shop detail page into one mutable object: a ShopInfoEntity, a
 * ShopActivityEntity, lists of appreciates, product banners and tab menu entries, an appreciates
 * title, a current activity id and the payFunction and canOrderSong flags. Every member is a plain
 * field behind a getter and setter with no checks. Lists and nested objects are kept as the
 * references passed in and stay null until set. Unlike several sibling classes in this package, it
 * has no Parcel code of its own.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

import java.util.List;

public class ShopDetailEntity {
    private ShopInfoEntity info;
    private ShopActivityEntity activitys;
    private List<ShopAppreciatesEntity> appreciates;
    private String appreciates_title;
    private List<ShopProductBannersEntity> product_banners;
    /**
     * Both boolean fields start as false, and the is-getters return false until a setter runs.
     */
    private boolean payFunction;
    private List<ShopTabMenuEntity> tabMenu;
    private String currentActivityId;
    private boolean canOrderSong;

    public ShopInfoEntity getInfo() {
        return info;
    }

    public void setInfo(ShopInfoEntity info) {
        this.info = info;
    }

    public ShopActivityEntity getActivitys() {
        return activitys;
    }

    public void setActivitys(ShopActivityEntity activitys) {
        this.activitys = activitys;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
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

    public List<ShopProductBannersEntity> getProduct_banners() {
        return product_banners;
    }

    public void setProduct_banners(List<ShopProductBannersEntity> product_banners) {
        this.product_banners = product_banners;
    }

    public boolean isPayFunction() {
        return payFunction;
    }

    public void setPayFunction(boolean payFunction) {
        this.payFunction = payFunction;
    }

    public List<ShopTabMenuEntity> getTabMenu() {
        return tabMenu;
    }

    public void setTabMenu(List<ShopTabMenuEntity> tabMenu) {
        this.tabMenu = tabMenu;
    }

    public String getCurrentActivityId() {
        return currentActivityId;
    }

    public void setCurrentActivityId(String currentActivityId) {
        this.currentActivityId = currentActivityId;
    }

    public boolean isCanOrderSong() {
        return canOrderSong;
    }

    public void setCanOrderSong(boolean canOrderSong) {
        this.canOrderSong = canOrderSong;
    }
}
