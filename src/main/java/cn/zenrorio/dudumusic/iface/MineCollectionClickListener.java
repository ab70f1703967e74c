/*
 * Click callback for a collection entry, passing its id and name.
 */
package cn.zenrorio.dudumusic.iface;

public interface MineCollectionClickListener {
    void onClickListener(String id, String name);
}
