package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class DownloadEntity implements Serializable {
    private String url;
    private String md5;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public DownloadEntity() {
    }

    public DownloadEntity(String url, String localPath, String md5) {
        this.url = url;
        this.localPath = localPath;
        this.md5 = md5;
    }
}
