/*
 * Holds one UploadEntity slot and a boolean flag that starts true; nothing here ties the flag to
 * whether the slot is filled.
 */
package cn.zenrorio.dudumusic.show.entity;

/**
 * Desc：上传频道
 */
public class UploadChannel {

    private UploadEntity uploadEntity;
    private boolean isFree = true;

    public UploadEntity getUploadEntity() {
        return uploadEntity;
    }

    public void setUploadEntity(UploadEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
}
