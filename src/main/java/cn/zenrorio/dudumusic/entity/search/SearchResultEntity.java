/*
 * Holds a search response as a list of BaseSearchResultDataEntity matches, a list of result tags,
 * and the is_bast_match flag.
 */
package cn.zenrorio.dudumusic.entity.search;

import java.util.List;

public class SearchResultEntity {

    /**
     * Reads false until set. Its accessor pair is isIs_bast_match and setIs_bast_match.
     */
    private boolean is_bast_match;
    private List<BaseSearchResultDataEntity> match;
    private List<SearchResultTagEntity> tags;

    public List<BaseSearchResultDataEntity> getMatch() {
        return match;
    }

    public List<SearchResultTagEntity> getTags() {
        return tags;
    }

    public boolean isIs_bast_match() {
        return is_bast_match;
    }

    public void setIs_bast_match(boolean is_bast_match) {
        this.is_bast_match = is_bast_match;
    }

    public void setMatch(List<BaseSearchResultDataEntity> match) {
        this.match = match;
    }

    public void setTags(List<SearchResultTagEntity> tags) {
        this.tags = tags;
    }
}
