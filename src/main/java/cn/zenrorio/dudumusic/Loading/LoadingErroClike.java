/*
 * Listener that LoadingErroView calls when its whole area is clicked.
 */
package cn.zenrorio.dudumusic.Loading;

public interface LoadingErroClike {
    void onClike();
}
