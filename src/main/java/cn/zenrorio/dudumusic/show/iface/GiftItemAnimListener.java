/*
 * A start callback, and an end callback that carries a long flag.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：礼物动画播放监听
 */
public interface GiftItemAnimListener {

    void onAnimStart();

    void onAnimEnd(long flag);

}
