/*
 * Single no-argument callback, named for jumping to another page.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * Desc：聊天扩展隐藏
 */
public interface ChatAttachListener {

    void onJumpToOtherPage();

}
