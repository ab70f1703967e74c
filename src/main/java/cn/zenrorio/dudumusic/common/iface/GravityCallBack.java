/*
 * Single callback that delivers a new rotation angle as an integer.
 */
package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 转动监听
 */

public interface GravityCallBack {
    void onGravityChange(int angle);
}
