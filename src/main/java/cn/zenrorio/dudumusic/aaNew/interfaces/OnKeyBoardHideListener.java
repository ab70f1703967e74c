/*
 * Notified when the soft keyboard is hidden.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface OnKeyBoardHideListener {

    void onKeyHide();
}
