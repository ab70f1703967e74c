/*
 * Callback that receives an upload's key together with its progress value.
 */
package cn.zenrorio.dudumusic.show.media.iface;

/**
 * 七牛上传进度回调接口
 */

public interface UpLoadProgressListener {
    void onProgress(String key,double percent);
}
