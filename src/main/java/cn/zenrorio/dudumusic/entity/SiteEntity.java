/*
 * Collects four lists: hot activities, hot shops, nearby shops and recommended activities, each
 * with plain accessors. The setters store the list reference they are given, and each list is null
 * until its setter runs.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class SiteEntity {

    private List<HotActivityEntity> hot_activity;
    /**
     * Holds ShopEntity items, which are Parcelable, so each one can be passed on as a parcel.
     */
    private List<ShopEntity> hot_shops;
    private List<NearbyShopEntity> nearby;
    private List<RecommendActivityEntity> recommend_activity;

    public List<HotActivityEntity> getHot_activity() {
        return hot_activity;
    }

    public List<ShopEntity> getHot_shops() {
        return hot_shops;
    }

    public List<NearbyShopEntity> getNearby() {
        return nearby;
    }

    public List<RecommendActivityEntity> getRecommend_activity() {
        return recommend_activity;
    }

    public void setHot_activity(List<HotActivityEntity> hot_activity) {
        this.hot_activity = hot_activity;
    }

    public void setHot_shops(List<ShopEntity> hot_shops) {
        this.hot_shops = hot_shops;
    }

    public void setNearby(List<NearbyShopEntity> nearby) {
        this.nearby = nearby;
    }

    public void setRecommend_activity(List<RecommendActivityEntity> recommend_activity) {
        this.recommend_activity = recommend_activity;
    }
}
