/*
 * Implements every QiNiuUploadCallBack method as an empty body, so callers can subclass it and
 * override only the results they need.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;

import java.util.List;

public class SimpleQiNiuUploadCallBack implements QiNiuUploadCallBack {
    @Override
    public void onSuccess(QiNiuUploadFileEntity entity) {

    }

    @Override
    public void onSuccess(List<QiNiuUploadFileEntity> entity) {

    }

    @Override
    public void onError(String msg) {

    }
}
