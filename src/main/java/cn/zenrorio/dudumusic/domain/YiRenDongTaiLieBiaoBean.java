package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import java.util.ArrayList;

public class YiRenDongTaiLieBiaoBean extends HomePageBaseEntity implements Serializable {
    private String content;
    private int commentcount;
    private int nicecount;
    private int resourcetype;
    private List<String> resource;
    private String title;
    private String remark;
    private String thumbnail;
    private String _id;
    private String artistname;
    private String shareurl;
    private String createdate;
    private String artistimage;
    private int cannice;
    private ResourceObjectBean resourceObject;
    private boolean needShowMore;
    private YiRenXinXiBean artist;
    private List<HuoDongBean> activity;
    private ArrayList<UserBean> niceuser;
    private String playTime;
    private String musicPersonal;
    private String waterMark;
    private List<String> tagList;
    private String address;
    private String artistid;
    private String type;
    private String usertoken;
    private int currentPosition;
    private int seekToPosition;
    private int duration;
    private boolean needFullScreen;
    private boolean needContinue;
    private boolean playEnd;
    private int isCollect;
    private boolean hasLookMore;
    private int musicProgress;
    private int order;

    public String getContent() {
        return content;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public List<String> getResource() {
        return resource;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String get_id() {
        return _id;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getArtistimage() {
        return artistimage;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public ResourceObjectBean getResourceObject() {
        return resourceObject;
    }

    public boolean isNeedShowMore() {
        return needShowMore;
    }

    public void setNeedShowMore(boolean needShowMore) {
        this.needShowMore = needShowMore;
    }

    public YiRenXinXiBean getArtist() {
        return artist;
    }

    public void setArtist(YiRenXinXiBean artist) {
        this.artist = artist;
    }

    public List<HuoDongBean> getActivity() {
        return activity;
    }

    public ArrayList<UserBean> getNiceuser() {
        return niceuser;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getMusicPersonal() {
        return musicPersonal;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getAddress() {
        return address;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getSeekToPosition() {
        return seekToPosition;
    }

    public void setSeekToPosition(int seekToPosition) {
        this.seekToPosition = seekToPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNeedFullScreen() {
        return needFullScreen;
    }

    public void setNeedFullScreen(boolean needFullScreen) {
        this.needFullScreen = needFullScreen;
    }

    public boolean isNeedContinue() {
        return needContinue;
    }

    public void setNeedContinue(boolean needContinue) {
        this.needContinue = needContinue;
    }

    public boolean isPlayEnd() {
        return playEnd;
    }

    public void setPlayEnd(boolean playEnd) {
        this.playEnd = playEnd;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isHasLookMore() {
        return hasLookMore;
    }

    public void setHasLookMore(boolean hasLookMore) {
        this.hasLookMore = hasLookMore;
    }

    public int getMusicProgress() {
        return musicProgress;
    }

    public void setMusicProgress(int musicProgress) {
        this.musicProgress = musicProgress;
    }

    public int getOrder() {
        return order;
    }

    public static class ResourceObjectBean implements Serializable {
        private String resourceId;

        public String getResourceId() {
            return resourceId;
        }
    }
}
