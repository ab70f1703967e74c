package cn.zenrorio.dudumusic.ranking.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One ranking category (a top tab): its name, its type (matched against the rankingTab extra)
 * and its sub rankings.
 */
public class RankingEntity implements Serializable {
    private String name;
    private String type;
    private List<RankingItemEntity> item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RankingItemEntity> getItem() {
        return item;
    }

    public void setItem(List<RankingItemEntity> item) {
        this.item = item;
    }
}
