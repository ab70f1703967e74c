/*
 * A payment result callback: a completion entity on success, a message string on failure.
 */
package cn.zenrorio.dudumusic.interfaces;

import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;

/**
 * 支付回调
 */
public interface PayOrderCompleteCallBack {

    void payComplete(OrderPayCompleteEntity orderPayComplete);

    void payError(String msg);
}
