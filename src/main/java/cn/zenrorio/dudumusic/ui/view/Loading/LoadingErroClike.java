/*
 * Single-method listener that LoadingErroView calls when the view itself is clicked.
 */
package cn.zenrorio.dudumusic.ui.view.Loading;

public interface LoadingErroClike {
    void onClike();
}
