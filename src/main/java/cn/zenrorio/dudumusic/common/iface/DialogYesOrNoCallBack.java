/*
 * Two-button dialog callback, with one method for each choice.
 */
package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 回调
 */

public interface DialogYesOrNoCallBack {
    public void onYesClick();
    public void onNoClick();
}
