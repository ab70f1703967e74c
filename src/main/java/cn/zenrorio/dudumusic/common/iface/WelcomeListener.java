package cn.zenrorio.dudumusic.common.iface;

/**
 * Called when the welcome ad has finished playing.
 */
public interface WelcomeListener {
    /**
     * 广告播放完毕
     */
    public void welcomeComplete();
}
