/*
 * Single callback that reports a change as an int type code.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：礼物
 */
public interface GiftListener {

    void onGiftChange(int type);

}
