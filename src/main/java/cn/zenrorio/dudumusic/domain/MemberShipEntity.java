package cn.zenrorio.dudumusic.domain;

import java.util.List;
import java.io.Serializable;

public class MemberShipEntity implements Serializable {
    private String title;
    private String url;
    private List<String> imageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
