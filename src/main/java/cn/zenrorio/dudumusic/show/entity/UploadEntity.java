/*
 * Mutable state record for one upload: an image entity, the callback to notify, an optional
 * channel, progress, cancel and failure flags, a send delay and two info objects. Both
 * constructors set the id, image and callback, but only the four-argument one sets the channel, so
 * the three-argument form leaves it null until setUploadChannel is called. No method here reads or
 * updates another field, so any link between progress, the flags and the callback must be kept by
 * callers.
 */
package cn.zenrorio.dudumusic.show.entity;

import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.UploadCompleteInfo;
import cn.zenrorio.dudumusic.show.iface.UploadCallBack;

/**
 * Desc：上传统一格式
 */
public class UploadEntity {

    private ImageEntity imageEntity;
    private UploadCallBack uploadCallBack;
    /**
     * Back reference to a channel; UploadChannel also holds an UploadEntity, so the two can point
     * at each other, and neither setter keeps the other side in step.
     */
    private UploadChannel uploadChannel;
    /**
     * 上传百分比
     */
    private double uploadPercent = (double) 0;
    /**
     * 是否取消
     */
    private boolean hasCancel = false;
    /**
     * 是否上传失败
     */
    private boolean uploadFailed;
    /**
     * 发送延时
     */
    private int sendDelay = 0;
    /**
     * Both info objects start null and change only through their setters.
     */
    private QQIMBaseInfo qqimBaseInfo;
    private UploadCompleteInfo uploadCompleteInfo;
    private String id;

    /**
     * Leaves uploadChannel null; the failed and cancel flags start false, and the delay and
     * percent start at zero.
     */
    public UploadEntity(String id, ImageEntity entity, UploadCallBack uploadCallBack) {
        imageEntity = entity;
        this.uploadCallBack = uploadCallBack;
        this.id = id;
    }

    public UploadEntity(String id,ImageEntity entity, UploadCallBack uploadCallBack, UploadChannel uploadChannel) {
        imageEntity = entity;
        this.uploadCallBack = uploadCallBack;
        this.uploadChannel = uploadChannel;
        this.id = id;
    }

    public int getSendDelay() {
        return sendDelay;
    }

    public void setSendDelay(int sendDelay) {
        this.sendDelay = sendDelay;
    }

    public QQIMBaseInfo getQqimBaseInfo() {
        return qqimBaseInfo;
    }

    public void setQqimBaseInfo(QQIMBaseInfo qqimBaseInfo) {
        this.qqimBaseInfo = qqimBaseInfo;
    }

    public boolean isHasCancel() {
        return hasCancel;
    }

    public void setHasCancel(boolean hasCancel) {
        this.hasCancel = hasCancel;
    }

    public double getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(double uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UploadChannel getUploadChannel() {
        return uploadChannel;
    }

    public void setUploadChannel(UploadChannel uploadChannel) {
        this.uploadChannel = uploadChannel;
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    public void setImageEntity(ImageEntity entity) {
        this.imageEntity = entity;
    }

    public UploadCallBack getUploadCallBack() {
        return uploadCallBack;
    }

    public void setUploadCallBack(UploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    public void setUploadFailed(boolean uploadFailed) {
        this.uploadFailed = uploadFailed;
    }

    public UploadCompleteInfo getUploadCompleteInfo() {
        return uploadCompleteInfo;
    }

    public void setUploadCompleteInfo(UploadCompleteInfo uploadCompleteInfo) {
        this.uploadCompleteInfo = uploadCompleteInfo;
    }
}
