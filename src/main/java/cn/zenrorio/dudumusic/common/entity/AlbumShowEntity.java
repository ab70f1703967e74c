/*
 * Holds one album or message media entry as plain fields, read and written through getters and
 * setters with no logic linking them. Gson fills the annotated fields from the keys msg_id,
 * obj_id, username, is_video, img_small and img_origin; the other fields are set in code or by
 * Gson under its own naming rules. The class implements Serializable, so serializing an instance
 * also writes its two ImageEntity references, which must then be serializable themselves when set.
 */
package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.entity.ImageEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的相册类,是个普通实体类
 */
public class AlbumShowEntity implements Serializable {

    /**
     * canInclude starts false, so a fresh instance, or one parsed without this value, reports
     * false until setCanInclude(true) is called.
     */
    private boolean canInclude = false;

    /**
     * The message id arrives under JSON key msg_id, not id, and is exposed through getId.
     */
    @SerializedName("msg_id")
    private String id;


    /**
     * seekToPosition and duration are plain ints that default to 0; neither setter checks sign or
     * range, so any value is stored as given.
     */
    private int seekToPosition;
    private int duration;

    public int getSeekToPosition() {
        return seekToPosition;
    }

    public void setSeekToPosition(int seekToPosition) {
        this.seekToPosition = seekToPosition;
    }

    public boolean isAlbum() {
        return isAlbum;
    }

    public void setAlbum(boolean album) {
        isAlbum = album;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getAllArtist() {
        return allArtist;
    }

    public void setAllArtist(String allArtist) {
        this.allArtist = allArtist;
    }

    private String artistId;
    private String dynamicId;
    private String allArtist;

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    private String showTime;

    public String getShareSourceType() {
        return shareSourceType;
    }

    public void setShareSourceType(String shareSourceType) {
        this.shareSourceType = shareSourceType;
    }

    private String shareSourceType;

    @SerializedName("username")
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCanInclude() {
        return canInclude;
    }

    public void setCanInclude(boolean canInclude) {
        this.canInclude = canInclude;
    }

    private String artistName;

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    private String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    private String movieUrl;

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    /**
     * resourceId comes from JSON key obj_id and is kept apart from id, which comes from msg_id, so
     * an entry carries both ids at once.
     */
    @SerializedName("obj_id")
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The thumbnail and the original come from img_small and img_origin; either stays null when
     * its key is absent, so callers check before reading from it.
     */
    @SerializedName("img_small")
    private ImageEntity thumbImageEntity;
    @SerializedName("img_origin")
    private ImageEntity originImageEntity;

    public ImageEntity getThumbImageEntity() {
        return thumbImageEntity;
    }

    public void setThumbImageEntity(ImageEntity thumbImageEntity) {
        this.thumbImageEntity = thumbImageEntity;
    }

    public ImageEntity getOriginImageEntity() {
        return originImageEntity;
    }

    public void setOriginImageEntity(ImageEntity originImageEntity) {
        this.originImageEntity = originImageEntity;
    }

    /**
     * msgType holds the raw integer from key is_video; the IM payload samples in this package use
     * 1 for an image and 2 for a short video, and nothing here limits it to those values.
     */
    @SerializedName("is_video")
    private int msgType;

    /**
     * isAlbum starts false and changes only through setAlbum; isAlbum() is its getter.
     */
    private boolean isAlbum = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

}
