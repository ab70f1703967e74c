/*
 * Wraps a single is_join flag, read with isIs_join and written with setIs_join, which reads false
 * until set.
 */
package cn.zenrorio.dudumusic.entity;

public class FansClubIsJoinEntity {
    /**
     * is_join : true
     */

    private boolean is_join;

    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }
}
