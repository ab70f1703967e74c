/*
 * An upload result callback with two success overloads, one for a single file and one for a list,
 * plus an error message.
 */
package cn.zenrorio.dudumusic.interfaces;

import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;

import java.util.List;

public interface QiNiuUploadCallBack {
    /**
     * 上传成功之后的回调，单个文件上传
     */
    void onSuccess(QiNiuUploadFileEntity qiNiuUploadFileEntity);

    /**
     * 上传成功之后的回调，多个文件上传
     */
    void onSuccess(List<QiNiuUploadFileEntity> qiNiuUploadFileEntity);

    /**
     * 上传失败之后的回调
     */
    void onError(String msg);
}
