/*
 * Result callback for IM operations: success, or an error code with a message.
 */
package cn.zenrorio.dudumusic.im;

public interface IMCallBack {
    void onError(int errCode, String errMsg);

    void onSuccess();
}
