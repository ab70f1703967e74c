/*
 * Carries one upload report: a message id, a progress value and the UploadEntity it concerns, plus
 * a network URL, a resource id, a real message id and a completion flag, all filled in by setters.
 */
package cn.zenrorio.dudumusic.show.entity;

/**
 * desc：上传回调实体
 */
public class UploadFileEntity {

    private String msgId;
    private double progress;
    private UploadEntity uploadEntity;

    private String netUrl;
    private String resourceId;
    private String realMsgId;
    private boolean isComplete;

    /**
     * Leaves every field at its default: null strings and entity, zero progress, not complete.
     */
    public UploadFileEntity() {

    }

    /**
     * Sets only the id, the progress and the entity; the result fields stay null and isComplete
     * stays false until they are set.
     */
    public UploadFileEntity(String msgId, double progress, UploadEntity uploadEntity) {
        this.msgId = msgId;
        this.progress = progress;
        this.uploadEntity = uploadEntity;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getRealMsgId() {
        return realMsgId;
    }

    public void setRealMsgId(String realMsgId) {
        this.realMsgId = realMsgId;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public UploadEntity getUploadEntity() {
        return uploadEntity;
    }

    public void setUploadEntity(UploadEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
