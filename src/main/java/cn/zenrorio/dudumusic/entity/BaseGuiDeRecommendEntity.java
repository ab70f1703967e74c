/*
 * Pairs two independent lists of GuiDeRecommendEntity, one under artists and one under topics.
 * Each setter stores the caller's list itself, not a copy, and each getter returns it as held,
 * null until set.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class BaseGuiDeRecommendEntity {

    private List<GuiDeRecommendEntity> artists;
    private List<GuiDeRecommendEntity> topics;

    public List<GuiDeRecommendEntity> getArtists() {
        return artists;
    }

    public List<GuiDeRecommendEntity> getTopics() {
        return topics;
    }

    public void setArtists(List<GuiDeRecommendEntity> artists) {
        this.artists = artists;
    }

    public void setTopics(List<GuiDeRecommendEntity> topics) {
        this.topics = topics;
    }
}
