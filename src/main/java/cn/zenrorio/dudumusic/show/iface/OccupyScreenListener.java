/*
 * Single no-argument finish callback, the same shape as GiftSendListener's.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * desc：抢占屏幕监听
 */
public interface OccupyScreenListener {

    void doFinishAction();

}
