/*
 * Interface with two no-argument void callbacks for implementers to supply.
 */
package cn.zenrorio.dudumusic.ui.view.Loading;

public interface LoadingCallBack {
    void onErroLoading();
    void onCloseLoading();
}
