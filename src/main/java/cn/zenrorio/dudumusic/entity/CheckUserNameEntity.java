/*
 * Result of a username check: an int count plus a recommend list of strings. The sample above
 * pairs a count of 0 with an empty list.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class CheckUserNameEntity {

    /**
     * count : 0
     * recommend : []
     */

    private int count;
    /**
     * Stays null, not empty, until setRecommend is called.
     */
    private List<String> recommend;

    public int getCount() {
        return count;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRecommend(List<String> recommend) {
        this.recommend = recommend;
    }
}
