/*
 * Receives each incoming IM message as a raw string.
 */
package cn.zenrorio.dudumusic.im;

public interface IMMsgListener {
    void onReceive(String msgJson);
}
