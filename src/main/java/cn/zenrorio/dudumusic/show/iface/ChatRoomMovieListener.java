/*
 * Single no-argument callback, named for a retry request.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * desc：聊天室电影状态监听
 */
public interface ChatRoomMovieListener {

    void onRetry();

}
