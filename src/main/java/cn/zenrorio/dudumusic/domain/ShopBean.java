package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class ShopBean implements Serializable {
    private String _id;
    private String name;
    private String address;
    private String commentcount;
    private String tagType;
    private String infoTag;
    private List<String> image;
    private String locationx;
    private String locationy;
    private ActivityBean activity;
    private ShowBean show;
    private String content;
    private String shareurl;
    private String oimage;
    private int cannice;
    private String introduce;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getTagType() {
        return tagType;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getLocationx() {
        return locationx;
    }

    public String getLocationy() {
        return locationy;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public ShowBean getShow() {
        return show;
    }

    public String getContent() {
        return content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getOimage() {
        return oimage;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getIntroduce() {
        return introduce;
    }

    public static class ActivityBean implements Serializable {
    }

    public static class ShowBean implements Serializable {
    }
}
