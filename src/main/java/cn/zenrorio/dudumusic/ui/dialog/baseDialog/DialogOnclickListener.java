package cn.zenrorio.dudumusic.ui.dialog.baseDialog;

/**
 * The two answers of a prompt dialog.
 */
public interface DialogOnclickListener {
    void confirm();

    void cancel();
}
