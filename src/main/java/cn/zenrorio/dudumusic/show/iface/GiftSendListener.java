/*
 * Single no-argument callback, named for finishing a send action.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * desc：赠送操作监听
 */
public interface GiftSendListener {

    void doFinishAction();

}
