/*
 * A home page entry whose item list holds ShopLiveBean values, the element type that
 * FollowShopShowEntity also uses for its showlist.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import cn.zenrorio.dudumusic.shophome.liveperform.ShopLiveBean;

import java.util.List;

public class SelectLiveEntity extends HomePageBaseEntity{
    private List<ShopLiveBean> item;

    public List<ShopLiveBean> getItem() {
        return item;
    }

    public void setItem(List<ShopLiveBean> item) {
        this.item = item;
    }
}
