/*
 * A home page entry that pairs a shop's display fields with a list of ShopLiveBean shows. Every
 * field is a plain value that is set and read back with no checks or conversion. The date and
 * month stay strings in whatever form they were set.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import cn.zenrorio.dudumusic.shophome.liveperform.ShopLiveBean;

import java.util.List;

public class FollowShopShowEntity extends HomePageBaseEntity {

    private String showdate;
    private String showmonth;
    private String oimage;
    private String shopname;
    /**
     * Uses the same element type as the item list in SelectLiveEntity. It stays null until
     * setShowlist runs.
     */
    private List<ShopLiveBean> showlist;

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public String getShowmonth() {
        return showmonth;
    }

    public void setShowmonth(String showmonth) {
        this.showmonth = showmonth;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public List<ShopLiveBean> getShowlist() {
        return showlist;
    }

    public void setShowlist(List<ShopLiveBean> showlist) {
        this.showlist = showlist;
    }
}
