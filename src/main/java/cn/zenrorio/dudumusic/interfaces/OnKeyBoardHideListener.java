/*
 * A single no-argument callback for when the keyboard is hidden.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface OnKeyBoardHideListener {
    void onKeyHide();
}
