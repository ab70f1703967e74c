/*
 * Observer that receives each pushed MessageQQ message.
 */
package cn.zenrorio.dudumusic.common.iface;

import cn.zenrorio.dudumusic.common.model.MessageQQ;

/**
 * 此接口用于 消息改变 的回调
 */

public interface MessageObserver {
    public void pushMessage(MessageQQ message);
}
