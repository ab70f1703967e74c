/*
 * Callback for a finished Qiniu upload, returning the caller's index with the key, response info
 * and JSON body.
 */
package cn.zenrorio.dudumusic.show.media.iface;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 七牛上传完成回调接口
 */

public interface UpLoadCompleteListener {
    void onComplete(int index, String key, ResponseInfo info, JSONObject jsonObject);
}
