/*
 * Three independent boolean flags for order, show and user VIP status, each false until its setter
 * is called. The accessors keep the underscore names (isIs_vip_order and so on), so callers must
 * use those exact names.
 */
package cn.zenrorio.dudumusic.entity;

/**
 * 判断是否是VIP点歌
 *
 */
public class CheckVipSongEntity {

    private boolean is_vip_order;
    private boolean is_vip_show;
    private boolean is_vip_user;

    public boolean isIs_vip_order() {
        return is_vip_order;
    }

    public boolean isIs_vip_show() {
        return is_vip_show;
    }

    public boolean isIs_vip_user() {
        return is_vip_user;
    }

    public void setIs_vip_order(boolean is_vip_order) {
        this.is_vip_order = is_vip_order;
    }

    public void setIs_vip_show(boolean is_vip_show) {
        this.is_vip_show = is_vip_show;
    }

    public void setIs_vip_user(boolean is_vip_user) {
        this.is_vip_user = is_vip_user;
    }
}
