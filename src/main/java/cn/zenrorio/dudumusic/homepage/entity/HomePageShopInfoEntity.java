package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The extra info of a home page shop: its labels.
 */
public class HomePageShopInfoEntity implements Serializable {
    private List<HomePageShopInfoLabel> tags;

    public List<HomePageShopInfoLabel> getTags() {
        return tags;
    }

    public void setTags(List<HomePageShopInfoLabel> tags) {
        this.tags = tags;
    }
}
