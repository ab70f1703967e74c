package cn.zenrorio.dudumusic.ranking.entity;

import java.io.Serializable;

/**
 * One sub ranking of a category: its name (the sub tab) and the API path of its list, relative
 * to ApiConstant.BASE_URI.
 */
public class RankingItemEntity implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
