/*
 * Receives one fetched page of album items, with the request's message code and the new page
 * number.
 */
package cn.zenrorio.dudumusic.common.iface;

import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;

import java.util.ArrayList;

public interface AlbumComDataCallBack {
    public void onNextPageGet(ArrayList<AlbumShowEntity> list, int msgCode, int pagecount);
}
