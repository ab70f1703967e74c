/*
 * Single click callback that carries one name string to the implementer.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：@用户
 */
public interface AtUserItemListener {

    void onItemClick(String name);

}
