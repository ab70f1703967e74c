/*
 * Callback that hands a dialog's content string back on click.
 */
package cn.zenrorio.dudumusic.iface;

public interface DialogClickCallBack {
    void onDialogCallBack(String content);
}
