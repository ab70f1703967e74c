package cn.zenrorio.dudumusic.iface;

public interface FollowActionListener {
}
