package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;
import cn.zenrorio.dudumusic.entity.ArtistEntity;

public class JinQiHuoDong implements Serializable {
    private String _id;
    private List<ShopHomeInfoEntity> followShopList;
    private List<String> image;
    private String content;
    private String shareurl;
    private String name;
    private String cannice;
    private String shopname;
    private String locationx;
    private String locationy;
    private String address;
    private String starttime;
    private String endtime;
    private String shopid;
    private List<ArtistDomain> artist;
    private List<String> calendar;
    private String commentcount;
    private String status;
    private String type;
    private List<String> phone;
    private String infoTag;
    private String detailUrl;
    private String ticketPrice;
    private int nextType;
    private String nextActivityId;
    private boolean showGrabSongButton;
    private boolean canGrabSong;
    private int left;
    private String currentInfo;
    private String showImage;
    private String cimage;
    private String activityType;
    private String pktype;
    private String title;
    private String showtype;
    private List<BandDomain> band;
    private List<ShowTeamEntity> teams;
    private List<ArtistEntity> presenter;
    private String linkUrl;
    private String nextInfo;
    private String roomId;
    private String linkImage;
    private boolean orderPayFunction;
    private int sessionorder;
    private String playbilldate;

    public String get_id() {
        return _id;
    }

    public List<ShopHomeInfoEntity> getFollowShopList() {
        return followShopList;
    }

    public List<String> getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getName() {
        return name;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public String getShopname() {
        return shopname;
    }

    public String getLocationx() {
        return locationx;
    }

    public String getLocationy() {
        return locationy;
    }

    public String getAddress() {
        return address;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getShopid() {
        return shopid;
    }

    public List<ArtistDomain> getArtist() {
        return artist;
    }

    public List<String> getCalendar() {
        return calendar;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public List<String> getPhone() {
        return phone;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public int getNextType() {
        return nextType;
    }

    public String getNextActivityId() {
        return nextActivityId;
    }

    public boolean isShowGrabSongButton() {
        return showGrabSongButton;
    }

    public boolean isCanGrabSong() {
        return canGrabSong;
    }

    public int getLeft() {
        return left;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getCimage() {
        return cimage;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getPktype() {
        return pktype;
    }

    public String getTitle() {
        return title;
    }

    public String getShowtype() {
        return showtype;
    }

    public List<BandDomain> getBand() {
        return band;
    }

    public List<ShowTeamEntity> getTeams() {
        return teams;
    }

    public List<ArtistEntity> getPresenter() {
        return presenter;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNextInfo() {
        return nextInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public boolean isOrderPayFunction() {
        return orderPayFunction;
    }

    public int getSessionorder() {
        return sessionorder;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }
}
