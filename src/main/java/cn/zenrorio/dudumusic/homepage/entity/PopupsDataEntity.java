package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;

/**
 * What a home page popup shows: the picture at url.
 */
public class PopupsDataEntity implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
