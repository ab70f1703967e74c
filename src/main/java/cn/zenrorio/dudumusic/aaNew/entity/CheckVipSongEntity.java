/*
 * Carries three independent boolean flags with plain accessors. Each flag is false until set,
 * since primitives cannot be null.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class CheckVipSongEntity {
    private boolean is_vip_user;
    private boolean is_vip_show;
    private boolean is_vip_order;

    /**
     * The getter name is "is" plus the capitalised field name, which yields the doubled isIs_
     * prefix.
     */
    public boolean isIs_vip_user() {
        return is_vip_user;
    }

    public void setIs_vip_user(boolean is_vip_user) {
        this.is_vip_user = is_vip_user;
    }

    public boolean isIs_vip_show() {
        return is_vip_show;
    }

    public void setIs_vip_show(boolean is_vip_show) {
        this.is_vip_show = is_vip_show;
    }

    public boolean isIs_vip_order() {
        return is_vip_order;
    }

    public void setIs_vip_order(boolean is_vip_order) {
        this.is_vip_order = is_vip_order;
    }
}
