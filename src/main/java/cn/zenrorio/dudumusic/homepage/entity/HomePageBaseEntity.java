package cn.zenrorio.dudumusic.homepage.entity;

/**
 * One row of the home page lists. The item type picks the row view in HomePageAdapter; the item id
 * is the row id from the answer (paging goes on from the last one).
 */
public class HomePageBaseEntity {
    private int homePageItemType;
    private String homePageItemId;
    private boolean firstShopOrActivity;

    public int getHomePageItemType() {
        return homePageItemType;
    }

    public void setHomePageItemType(int homePageItemType) {
        this.homePageItemType = homePageItemType;
    }

    public String getHomePageItemId() {
        return homePageItemId;
    }

    public void setHomePageItemId(String homePageItemId) {
        this.homePageItemId = homePageItemId;
    }

    public boolean isFirstShopOrActivity() {
        return firstShopOrActivity;
    }

    public void setFirstShopOrActivity(boolean firstShopOrActivity) {
        this.firstShopOrActivity = firstShopOrActivity;
    }
}
