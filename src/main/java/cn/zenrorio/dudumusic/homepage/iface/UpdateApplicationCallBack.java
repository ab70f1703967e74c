/*
 * Callback with two no-argument methods, one reporting success and one reporting dismissal.
 */
package cn.zenrorio.dudumusic.homepage.iface;

public interface UpdateApplicationCallBack {

    void onSuccess();
    void onDismiss();
}
