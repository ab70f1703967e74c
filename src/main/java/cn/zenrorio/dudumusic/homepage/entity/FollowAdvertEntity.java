/*
 * A home page entry carrying a list of banner entities. The list is stored and returned as given
 * and may be null.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class FollowAdvertEntity extends HomePageBaseEntity{
    private List<HomePageBannerEntity> banner;

    public List<HomePageBannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<HomePageBannerEntity> banner) {
        this.banner = banner;
    }
}
