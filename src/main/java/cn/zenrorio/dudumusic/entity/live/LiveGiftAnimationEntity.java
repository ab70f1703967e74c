/*
 * Tracks one gift animation resource: its gift id, source, remote file location, expected MD5
 * string, local save path, HTML path and download status. Every field is a String that is set and
 * read as is, so any download tracking or checksum comparison is left to the code that fills and
 * reads this object.
 */
package cn.zenrorio.dudumusic.entity.live;

public class LiveGiftAnimationEntity {

    private String id; // 礼物id
    private String MD5Str; // MD5字符串
    /**
     * A free String rather than an enum or int, so any value can be stored and it can only be
     * compared as text.
     */
    private String downloadStatus; // 下载状态
    private String from; // 资源来源
    private String fileUrl; // 文件路径信息
    private String saveFilePath; // 本地保存地址
    private String htmlPath; // html路径

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFrom() {
        return from;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public String getId() {
        return id;
    }

    public String getMD5Str() {
        return MD5Str;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMD5Str(String MD5Str) {
        this.MD5Str = MD5Str;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
