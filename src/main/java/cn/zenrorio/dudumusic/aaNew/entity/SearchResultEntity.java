/*
 * Splits one search result into bestmatch and match, both SearchResultData with the same five
 * lists, plus a separate list of topics. Any part that was never set stays null.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;

import java.util.List;

public class SearchResultEntity {
    private SearchResultData bestmatch;
    private SearchResultData match;
    /**
     * Topics sit outside both SearchResultData parts because that class has no topic list.
     */
    private List<TopicEntity> topic;

    public SearchResultData getBestmatch() {
        return bestmatch;
    }

    public void setBestmatch(SearchResultData bestmatch) {
        this.bestmatch = bestmatch;
    }

    public SearchResultData getMatch() {
        return match;
    }

    public void setMatch(SearchResultData match) {
        this.match = match;
    }

    public List<TopicEntity> getTopic() {
        return topic;
    }

    public void setTopic(List<TopicEntity> topic) {
        this.topic = topic;
    }
}
