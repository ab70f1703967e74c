/*
 * Three no-argument click callbacks, one for each action named by its methods.
 */
package cn.zenrorio.dudumusic.interfaces;

/**
 * 发布动态的点击事件
 */
public interface ReleaseDynamicOnClick {

    /**
     * 录制视频,录制语音，发布动态
     */
    void openVideo();

    void openScreen();

    void releaseDynamic();
}
