/*
 * Contract for a selected-video row that reports its video id, shows its thumbnail, and starts or
 * stops playback in a given MovieEmbedView.
 */
package cn.zenrorio.dudumusic.video.iface;

import android.view.View;

import cn.zenrorio.dudumusic.common.view.albumshow.MovieEmbedView;

/**
 * 精选视频 item接口
 */

public interface ISelectedVideoItem {

    boolean hasContained(View view);

    void showThumb();

    String getVideoId();

    void startPlay(View view, MovieEmbedView videoView);

    void stopPlay(View view, MovieEmbedView videoView);
}
