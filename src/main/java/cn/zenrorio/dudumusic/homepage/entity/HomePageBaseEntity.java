package cn.zenrorio.dudumusic.homepage.entity;

/**
 * One row of the home page lists. The item type picks the row view in HomePageAdapter.
 */
public class HomePageBaseEntity {
    private int homePageItemType;

    public int getHomePageItemType() {
        return homePageItemType;
    }

    public void setHomePageItemType(int homePageItemType) {
        this.homePageItemType = homePageItemType;
    }
}
