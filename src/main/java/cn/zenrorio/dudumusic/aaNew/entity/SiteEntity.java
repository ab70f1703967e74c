/*
 * Groups four lists for one page: nearby shops as NearbyShopEntity, hot shops as ShopEntity,
 * recommended activities as RecommendActivityEntity and hot activities as HotActivityEntity. Each
 * setter keeps the list it is given, and a list that was never set reads back as null. This class
 * does not implement Parcelable, even though two of its element types do.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

/**
 * 推荐页面返回的列表
 */

public class SiteEntity {
    private List<NearbyShopEntity> nearby;
    private List<ShopEntity> hot_shops;
    private List<RecommendActivityEntity> recommend_activity;
    private List<HotActivityEntity> hot_activity;

    public List<NearbyShopEntity> getNearby() {
        return nearby;
    }

    public void setNearby(List<NearbyShopEntity> nearby) {
        this.nearby = nearby;
    }

    public List<ShopEntity> getHot_shops() {
        return hot_shops;
    }

    public void setHot_shops(List<ShopEntity> hot_shops) {
        this.hot_shops = hot_shops;
    }

    public List<RecommendActivityEntity> getRecommend_activity() {
        return recommend_activity;
    }

    public void setRecommend_activity(List<RecommendActivityEntity> recommend_activity) {
        this.recommend_activity = recommend_activity;
    }

    public List<HotActivityEntity> getHot_activity() {
        return hot_activity;
    }

    public void setHot_activity(List<HotActivityEntity> hot_activity) {
        this.hot_activity = hot_activity;
    }
}
