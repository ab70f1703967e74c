/*
 * Payment result callback: the completed order entity on success, or an error message.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;

public interface PayOrderCompleteCallBack {

    void payComplete(OrderPayCompleteEntity orderPayCompleteEntity);

    void payError(String errorMsg);
}
