/*
 * Upload lifecycle callbacks, each given the UploadEntity: one before the upload, one per progress
 * value, and one after with a JSON result.
 */
package cn.zenrorio.dudumusic.show.iface;

import cn.zenrorio.dudumusic.show.entity.UploadEntity;

import org.json.JSONObject;

/**
 * desc：上传回调
 */
public interface UploadCallBack {

    void onProgressUpdate(UploadEntity uploadEntity, double progress);

    void beforeUpload(UploadEntity uploadEntity);

    void afterUpload(UploadEntity uploadEntity, JSONObject info);

}
