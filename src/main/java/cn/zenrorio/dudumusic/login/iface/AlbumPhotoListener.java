package cn.zenrorio.dudumusic.login.iface;

import android.graphics.Bitmap;

/**
 * 相册图片返回监听事件
 */
public interface AlbumPhotoListener {
    /**
     * 返回图片
     *
     * @param path   图片路径
     * @param suffix 图片后缀
     * @param bitmap 返回图片流
     */
    void onResult(String path, String suffix, Bitmap bitmap);
}
