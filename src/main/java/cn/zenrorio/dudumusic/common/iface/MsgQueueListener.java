package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 消息队列监听
 */

public interface MsgQueueListener {
    /**
     * 开始播放消息
     */
    public void startPop();
}
