/*
 * Two no-argument callbacks, one for each share target.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface ShareOnListener {
    void shareWechatFriends();
    void shareCircleOfFriends();
}
