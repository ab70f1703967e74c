/*
 * Declares what a playback controller overlay must offer: attach to an anchor view and a
 * MediaPlayerControl, show with or without timeout, hide, report visibility, toggle enabled, and
 * one-shot display.
 */
package cn.zenrorio.dudumusic.aaNew.play.videoPlay.medioPlay;

import android.view.View;
import android.widget.MediaController;

/**
 * Describe:媒体播放控制接口，可定制化控制播放效果
 */
public interface IMediaController {
    /*设置锚点View
     */
    void setAnchorView(View view);

    /**设置播放器*/
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();
    /**显示*/
    void show(int timeout);

    void hide();
    /**是否显示*/
    boolean isShowing();
    /*设置是否启用*/
    void setEnabled(boolean enabled);
    /*只显示一次 */
    void showOnce(View view);
}
