package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 影片播放区底部操作监听
 */

public interface MovieEmbedViewCallBack {
    /**
     * onRefresh, onShare and onCollect each match one action of the bottom bar.
     */
    public void onRefresh();

    public void onShare();

    /**
     * 收藏操作
     *
     * @param isCollect true 收藏操作  false : 取消收藏操作
     */
    public void onCollect(boolean isCollect);
}
