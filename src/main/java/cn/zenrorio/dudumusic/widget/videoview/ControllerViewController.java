package cn.zenrorio.dudumusic.widget.videoview;

/**
 * Contract for video overlay controls: showing and hiding, playback actions and status display.
 * The shown implementation ignores playback calls until setVideoPlayerController supplies a
 * player.
 */
public interface ControllerViewController {

    /**
     * 显示
     */
    void showController();

    /**
     * 隐藏
     */
    void hiddenController();

    /**
     * 正在显示
     *
     * @return true:显示；false:隐藏
     */
    boolean isShowing();

    /**
     * 根据状态，切换按钮的状态
     * @param isPlay    是否允许播放
     */
    void toggleButtons(boolean isPlay);

    /**
     * 设置外部触发Controller的监听器
     *
     * @param mediaControllerListener       控制器的监听器
     */
    void setVideoPlayerController(VideoViewControl videoPlayerController, MediaControllerListener mediaControllerListener);

    /**
     * 播放
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 显示错误
     */
    void showError();

    /**
     * 显示完成
     */
    void showComplete();

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 是否启用
     * @param enabled   启用
     */
    void setEnabled(boolean enabled);

}
