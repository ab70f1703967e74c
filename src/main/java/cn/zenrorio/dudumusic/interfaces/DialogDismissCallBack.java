/*
 * A single no-argument hook that the implementer runs when the dialog is dismissed.
 */
package cn.zenrorio.dudumusic.interfaces;

/**
 * dialog Dismiss执行的回调接口
 */
public interface DialogDismissCallBack {

    void dialogDismiss();

}
