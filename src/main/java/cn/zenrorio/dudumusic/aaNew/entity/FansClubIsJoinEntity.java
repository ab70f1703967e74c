/*
 * Holds one boolean, is_join, false until set; its getter is named isIs_join.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class FansClubIsJoinEntity {
    private boolean is_join;

    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

}
