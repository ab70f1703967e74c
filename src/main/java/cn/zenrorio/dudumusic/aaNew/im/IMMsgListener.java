/*
 * Listener that is handed each received IM message as a string.
 */
package cn.zenrorio.dudumusic.aaNew.im;

public interface IMMsgListener {

    void onReceive(String jsonCmd);
}
