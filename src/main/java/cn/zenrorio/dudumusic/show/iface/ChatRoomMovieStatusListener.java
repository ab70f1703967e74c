/*
 * View contract: show or hide retry for an UploadEntity, bind movie info with a retry listener,
 * show upload progress, show a mask, and set the retry text.
 */
package cn.zenrorio.dudumusic.show.iface;

import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;

/**
 * desc：聊天室电影状态监听
 */
public interface ChatRoomMovieStatusListener {

    void showRetry(UploadEntity uploadEntity);

    void hideRetry();

    void setData(QQIMMovieInfo movieInfo, ChatRoomMovieListener listener);

    void uploadProgressView(int progress, boolean isShow);

    void showMask(UploadEntity uploadEntity);

    void setRetryTxt(String txt);
}
