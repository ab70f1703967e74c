/*
 * Tracks one file upload through plain accessors: the local filePath, the obj_id, url,
 * thumbnail_id and thumbnail strings, a progress value and a delete flag.
 */
package cn.zenrorio.dudumusic.entity;

public class QiNiuUploadFileEntity {

    private String obj_id;
    private String url;
    private String thumbnail_id;
    private String thumbnail;

    private String filePath;

    /**
     * percent is a double with no range check, so the setter stores whatever value it is given.
     */
    private double percent;
    /**
     * isDelete uses isDelete() and setDelete(), and starts false like any unset boolean field.
     */
    private boolean isDelete;

    public String getFilePath() {
        return filePath;
    }

    public String getObj_id() {
        return obj_id;
    }

    public double getPercent() {
        return percent;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
