/*
 * A callback pair with separate hooks for an agree outcome and a reject outcome.
 */
package cn.zenrorio.dudumusic.widget.dialog;

public interface DialogCallBack {
    void onAgree();

    void onReject();
}
