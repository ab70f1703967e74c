/*
 * Upload result callback with overloads for one uploaded file or a list of files, plus an error
 * message.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;

import java.util.List;

public interface QiNiuUploadCallBack {
    void onSuccess(QiNiuUploadFileEntity entity);
    void onSuccess(List<QiNiuUploadFileEntity> entity);
    void onError(String errorMsg);
}
