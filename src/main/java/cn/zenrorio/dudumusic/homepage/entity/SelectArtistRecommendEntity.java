/*
 * A home page entry whose item list holds HomePageArtistEntity values, the element type that
 * ArtistRecommendAdapter displays.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class SelectArtistRecommendEntity extends HomePageBaseEntity {

    private List<HomePageArtistEntity> item;

    public List<HomePageArtistEntity> getItem() {
        return item;
    }

    public void setItem(List<HomePageArtistEntity> item) {
        this.item = item;
    }
}
