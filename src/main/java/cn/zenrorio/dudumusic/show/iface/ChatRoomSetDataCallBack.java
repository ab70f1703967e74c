/*
 * Callback that takes the previous and the new message info with the adapter, plus an update by
 * list position.
 */
package cn.zenrorio.dudumusic.show.iface;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;

/**
 * Desc：直播间消息回调
 */
public interface ChatRoomSetDataCallBack {

    void setData(QQIMBaseInfo oldInfo, QQIMBaseInfo newInfo, ChatRoomAdapter adapter);

    void update(int position);

}
