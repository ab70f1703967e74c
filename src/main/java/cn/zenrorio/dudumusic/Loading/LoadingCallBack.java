/*
 * Callback pair reporting that loading has closed or has failed.
 */
package cn.zenrorio.dudumusic.Loading;

public interface LoadingCallBack {
    void onCloseLoading();

    void onErroLoading();
}
