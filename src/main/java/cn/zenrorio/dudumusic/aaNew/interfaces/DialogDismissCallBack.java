/*
 * Callback run when a dialog is dismissed.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface DialogDismissCallBack {
    void dialogDismiss();
}
