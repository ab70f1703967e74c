/*
 * Groups two lists of GuiDeRecommendEntity, one under topics and one under artists, so both kinds
 * share one item type. Each list is null until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class BaseGuiDeRecommendEntity {
    private List<GuiDeRecommendEntity> topics;
    private List<GuiDeRecommendEntity> artists;

    public List<GuiDeRecommendEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<GuiDeRecommendEntity> topics) {
        this.topics = topics;
    }

    public List<GuiDeRecommendEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<GuiDeRecommendEntity> artists) {
        this.artists = artists;
    }
}
