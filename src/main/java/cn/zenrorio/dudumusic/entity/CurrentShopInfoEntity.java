/*
 * Describes a shop's current state for display: introduction text, shop id and name, images, three
 * feature flags and the show now running. The show is a nested CurrentShopShowInfoEntity set
 * through setShow, so show details are read through getShow. Fields are stored as given, with no
 * checks.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 酒吧当前秀场实体类
 *
 */
public class CurrentShopInfoEntity {

    /**
     * introduce : 测试酒吧
     * is_support_barrage : false
     * is_support_order : true
     * is_support_song : true
     * shop_id : 5a2db8b848ae9d5244287b04
     */

    private String introduce;
    /**
     * The three is_support flags are independent booleans, each false until set.
     */
    private boolean is_support_barrage;
    private boolean is_support_order;
    private boolean is_support_song;
    private String shop_id;
    /**
     * shop_name, show and shop_image have no key in the sample above, so they stay null unless
     * set.
     */
    private String shop_name;
    /**
     * Nested show details; may be null, so check before reading its fields.
     */
    private CurrentShopShowInfoEntity show;
    /**
     * Held by reference, not copied; may be null or empty, so check before taking an element.
     */
    private List<String> shop_image;

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_support_barrage(boolean is_support_barrage) {
        this.is_support_barrage = is_support_barrage;
    }

    public void setIs_support_order(boolean is_support_order) {
        this.is_support_order = is_support_order;
    }

    public void setIs_support_song(boolean is_support_song) {
        this.is_support_song = is_support_song;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_image(List<String> shop_image) {
        this.shop_image = shop_image;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShow(CurrentShopShowInfoEntity show) {
        this.show = show;
    }

    public String getIntroduce() {
        return introduce;
    }

    public boolean isIs_support_barrage() {
        return is_support_barrage;
    }

    public boolean isIs_support_order() {
        return is_support_order;
    }

    public boolean isIs_support_song() {
        return is_support_song;
    }

    public String getShop_id() {
        return shop_id;
    }

    public List<String> getShop_image() {
        return shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public CurrentShopShowInfoEntity getShow() {
        return show;
    }
}
