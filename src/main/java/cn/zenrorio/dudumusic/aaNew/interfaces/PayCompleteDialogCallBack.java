/*
 * Callback from the pay-complete dialog asking for a tab to be hidden.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface PayCompleteDialogCallBack {

    void hideTab();
}
