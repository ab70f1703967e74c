/*
 * Two share actions, one to friends and one to a circle of friends.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface ShareOnListener {

    void shareWechatFriends();

    void shareCircleOfFriends();
}
