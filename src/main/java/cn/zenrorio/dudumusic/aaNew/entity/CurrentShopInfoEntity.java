/*
 * Describes one shop through an id, a name, an introduction, three feature flags, a nested
 * CurrentShopShowInfoEntity and a list of image strings. Fields are only stored and returned: the
 * flags default to false and the object fields to null.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class CurrentShopInfoEntity {
    private String shop_id;
    private String shop_name;
    private String introduce;
    /**
     * The three is_support_ flags are set one by one, and none depends on another.
     */
    private boolean is_support_order;
    private boolean is_support_song;
    private boolean is_support_barrage;
    /**
     * Null until set, so code reading show details must check it before calling its getters.
     */
    private CurrentShopShowInfoEntity show;
    /**
     * Holds image strings in list order; the getter returns this same list rather than a copy.
     */
    private List<String> shop_image;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isIs_support_order() {
        return is_support_order;
    }

    public void setIs_support_order(boolean is_support_order) {
        this.is_support_order = is_support_order;
    }

    public boolean isIs_support_song() {
        return is_support_song;
    }

    public void setIs_support_song(boolean is_support_song) {
        this.is_support_song = is_support_song;
    }

    public boolean isIs_support_barrage() {
        return is_support_barrage;
    }

    public void setIs_support_barrage(boolean is_support_barrage) {
        this.is_support_barrage = is_support_barrage;
    }

    public CurrentShopShowInfoEntity getShow() {
        return show;
    }

    public void setShow(CurrentShopShowInfoEntity show) {
        this.show = show;
    }

    public List<String> getShop_image() {
        return shop_image;
    }

    public void setShop_image(List<String> shop_image) {
        this.shop_image = shop_image;
    }
}
