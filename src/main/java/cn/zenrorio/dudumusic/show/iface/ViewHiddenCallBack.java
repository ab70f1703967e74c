/*
 * Single no-argument callback, named to run after a view is hidden.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Description: <视图隐藏之后回调>
 */
public interface ViewHiddenCallBack {

    void afterHidden();

}
