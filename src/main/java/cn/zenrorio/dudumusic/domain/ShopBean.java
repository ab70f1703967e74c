package cn.zenrorio.dudumusic.domain;

import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoLabel;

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
    private List<HomePageShopInfoLabel> tags;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getTagType() {
        return tagType;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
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

    public void setLocationx(String locationx) {
        this.locationx = locationx;
    }

    public String getLocationy() {
        return locationy;
    }

    public void setLocationy(String locationy) {
        this.locationy = locationy;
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

    public void setContent(String content) {
        this.content = content;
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

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<HomePageShopInfoLabel> getTags() {
        return tags;
    }

    public void setTags(List<HomePageShopInfoLabel> tags) {
        this.tags = tags;
    }

    public static class ActivityBean implements Serializable {
        private String _id;
        private String id;
        private String name;
        private String title;
        private List<String> image;
        private String starttime;
        private String endtime;
        private String introduce;

        public String get_id() {
            return _id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImage() {
            return image;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getIntroduce() {
            return introduce;
        }
    }

    public static class ShowBean implements Serializable {
        private String _id;
        private int type;
        private String actStatus;
        private List<String> artistHeadImage;
        private List<String> artistName;
        private int presenceCount;

        public String get_id() {
            return _id;
        }

        public int getType() {
            return type;
        }

        public String getActStatus() {
            return actStatus;
        }

        public List<String> getArtistHeadImage() {
            return artistHeadImage;
        }

        public List<String> getArtistName() {
            return artistName;
        }

        public int getPresenceCount() {
            return presenceCount;
        }
    }
}
