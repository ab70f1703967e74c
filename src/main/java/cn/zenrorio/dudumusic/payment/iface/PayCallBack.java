/*
 * Callbacks that a payment flow uses to report its result and its completion stages.
 */
package cn.zenrorio.dudumusic.payment.iface;

public interface PayCallBack {
    void onPayCallBack(int code, String msg, String data);

    void onStartPayComplete();

    void onDirectComplete();
}
