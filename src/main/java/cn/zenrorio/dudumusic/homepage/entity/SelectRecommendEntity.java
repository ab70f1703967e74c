/*
 * A home page entry bundling three lists of banners, palace entries and ranking entries. Each list
 * is stored by reference behind a plain getter and setter.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class SelectRecommendEntity extends HomePageBaseEntity {
    /**
     * Each of the three lists is null until its own setter runs, and none is filled in from
     * another.
     */
    private List<HomePageBannerEntity> banner;
    private List<HomePagePalaceEntity> recommend;
    private List<HomePageRankingEntity> top;

    public List<HomePageBannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<HomePageBannerEntity> banner) {
        this.banner = banner;
    }

    public List<HomePagePalaceEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomePagePalaceEntity> recommend) {
        this.recommend = recommend;
    }

    public List<HomePageRankingEntity> getTop() {
        return top;
    }

    public void setTop(List<HomePageRankingEntity> top) {
        this.top = top;
    }
}
