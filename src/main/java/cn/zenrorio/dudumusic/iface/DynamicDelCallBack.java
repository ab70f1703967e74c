/*
 * Callback with no arguments that signals a dynamic delete should start.
 */
package cn.zenrorio.dudumusic.iface;

public interface DynamicDelCallBack {
    void startDeleteDynamic();
}
