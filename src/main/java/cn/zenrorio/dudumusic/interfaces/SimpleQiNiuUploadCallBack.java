/*
 * Implements every upload callback as a no-op, so a caller can subclass it and override only what
 * it needs, such as onError.
 */
package cn.zenrorio.dudumusic.interfaces;

import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;

import java.util.List;

/**
 * 七牛文件上传回调
 */
public class SimpleQiNiuUploadCallBack implements QiNiuUploadCallBack{

    @Override
    public void onSuccess(QiNiuUploadFileEntity qiNiuUploadFileEntity) {

    }

    @Override
    public void onSuccess(List<QiNiuUploadFileEntity> qiNiuUploadFileEntity) {

    }

    @Override
    public void onError(String msg) {

    }
}
