package cn.zenrorio.dudumusic.search;

/**
 * One row of the search results: matchType "BESTMATCH" (top hits) or "MATCH", type ARTISTTYPE,
 * USERTYPE, SHOPTYPE or ACTIVITYTYPE, and data the matching bean of that type.
 */
public class SearchMatch {
    private String matchType;
    private String type;
    private Object data;

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
