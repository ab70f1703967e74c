package cn.zenrorio.dudumusic.iface;

/** Told when the user follows something: its kind ("ARTIST", "SHOP", ...) and its id. */
public interface FollowActionListener {
    void onFollowAction(String type, String id);
}
