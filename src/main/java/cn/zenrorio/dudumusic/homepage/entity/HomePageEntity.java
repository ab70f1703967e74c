/*
 * Groups five sections of one home page response, each a HomePageSubBaseEntity typed by its
 * element entity, together with a boolean exit flag. Getters return the held objects as they are,
 * and each of them is null until its setter runs.
 */
package cn.zenrorio.dudumusic.homepage.entity;

/**
 *  首页精选数据返回的各个列表的总和。
 */
public class HomePageEntity {


    private boolean exit;
    private HomePageSubBaseEntity<HomePageActivityEntity> activity;
    private HomePageSubBaseEntity<HomePageArtistEntity> artist;
    private HomePageSubBaseEntity<HomePageShopEntity> shop;
    /**
     * The banner section uses HomePageBannerEntity, the element type that SelectRecommendEntity
     * and FollowAdvertEntity also keep in their banner lists.
     */
    private HomePageSubBaseEntity<HomePageBannerEntity> banner;
    /**
     * The ad section holds HomePagePalaceEntity elements, the same type that SelectRecommendEntity
     * keeps in its recommend list.
     */
    private HomePageSubBaseEntity<HomePagePalaceEntity> ad;

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public HomePageSubBaseEntity<HomePageActivityEntity> getActivity() {
        return activity;
    }

    public void setActivity(HomePageSubBaseEntity<HomePageActivityEntity> activity) {
        this.activity = activity;
    }

    public HomePageSubBaseEntity<HomePageArtistEntity> getArtist() {
        return artist;
    }

    public void setArtist(HomePageSubBaseEntity<HomePageArtistEntity> artist) {
        this.artist = artist;
    }

    public HomePageSubBaseEntity<HomePageShopEntity> getShop() {
        return shop;
    }

    public void setShop(HomePageSubBaseEntity<HomePageShopEntity> shop) {
        this.shop = shop;
    }

    public HomePageSubBaseEntity<HomePageBannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(HomePageSubBaseEntity<HomePageBannerEntity> banner) {
        this.banner = banner;
    }

    public HomePageSubBaseEntity<HomePagePalaceEntity> getAd() {
        return ad;
    }

    public void setAd(HomePageSubBaseEntity<HomePagePalaceEntity> ad) {
        this.ad = ad;
    }


}
