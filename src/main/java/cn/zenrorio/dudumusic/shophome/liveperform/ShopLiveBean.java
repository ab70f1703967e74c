package cn.zenrorio.dudumusic.shophome.liveperform;

import java.io.Serializable;
import java.util.List;

/**
 * One show of a shop's live calendar (playbill): its time, artists, live state (isstart 1 live, 0 not yet),
 * how many are there, and the theme activity it belongs to. activityType is "PLAYBILL" or "ACTIVITY".
 */
public class ShopLiveBean implements Serializable {
    private String _id;
    private String activityid;
    private String activityType;
    private int type;
    private String name;
    private String title;
    private String sub_title;
    private String content;
    private String price;
    private String starttime;
    private String endtime;
    private int hot_flag;
    private int isstart;
    private boolean processing;
    private String oimage;
    private String pktype;
    private String playbilldate;
    private String playbilldateShow;
    private int presenceCount;
    private String shopid;
    private String shopName;
    private String shopname;
    private List<ArtistData> artist;
    private ActivityBean activity;

    /**
     * The theme activity the show belongs to.
     */
    public static class ActivityBean implements Serializable {
        private String id;
        private String title;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getHot_flag() {
        return hot_flag;
    }

    public void setHot_flag(int hot_flag) {
        this.hot_flag = hot_flag;
    }

    public int getIsstart() {
        return isstart;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public String getPktype() {
        return pktype;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public String getPlaybilldateShow() {
        return playbilldateShow;
    }

    public void setPlaybilldateShow(String playbilldateShow) {
        this.playbilldateShow = playbilldateShow;
    }

    public int getPresenceCount() {
        return presenceCount;
    }

    public void setPresenceCount(int presenceCount) {
        this.presenceCount = presenceCount;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public List<ArtistData> getArtist() {
        return artist;
    }

    public void setArtist(List<ArtistData> artist) {
        this.artist = artist;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }
}
