/*
 * Receives the image entities that AlbumManager.doCompressAction builds, and only when its result
 * isn't null.
 */
package cn.zenrorio.dudumusic.common.iface;

import cn.zenrorio.dudumusic.entity.ImageEntity;

import java.util.ArrayList;

/**
 * 此接口用于 图片压缩完成以回调
 */

public interface CompressCallBack {
    void onCompressSuccess(ArrayList<ImageEntity> imageEntityList);
}
