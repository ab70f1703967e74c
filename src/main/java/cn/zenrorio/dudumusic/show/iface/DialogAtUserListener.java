/*
 * Single click callback that carries one name string to the implementer.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：对话框@用户
 * <p/>
 */
public interface DialogAtUserListener {

    void onClick(String name);

}
