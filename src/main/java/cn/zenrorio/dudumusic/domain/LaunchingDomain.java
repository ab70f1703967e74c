package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class LaunchingDomain implements Serializable {
    private int resourceType;
    private String resourceUrl;
    private String md5;
    private String url;
    private long showTime;
    private String localResourceUrl;

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getLocalResourceUrl() {
        return localResourceUrl;
    }

    public void setLocalResourceUrl(String localResourceUrl) {
        this.localResourceUrl = localResourceUrl;
    }
}
