/*
 * Holds one selected-video record filled from JSON by Gson. Fields marked @SerializedName read the
 * named JSON key, and the rest read the key matching their field name. A key absent from the JSON
 * leaves its field at the Java default: null for strings, lists and objects, 0 for ints. The class
 * has no logic beyond a getter and setter for each field and a toString that prints all of them.
 */
package cn.zenrorio.dudumusic.video.entity;

import cn.zenrorio.dudumusic.common.entity.ResourceObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 精选视频Entity
 */

public class SelectedVideoEntity {

    /**
     * Gson fills this from the JSON key _id, not id.
     */
    @SerializedName("_id")
    private String id;
    /**
     * Dates and other text values stay raw strings, and nothing here parses them.
     */
    private String createdate;
    private String artistid;
    /**
     * Count and flag fields are plain ints, so a missing key reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int nicecount;
    private int commentcount;
    private String usertoken;
    private String title;
    private String thumbnail;
    private String shareurl;
    private int resourcetype;
    private String content;
    private int recommend;
    private int order;
    /**
     * Read from favorited_count, and kept separate from the favorited int, which Gson reads from
     * its own key.
     */
    @SerializedName("favorited_count")
    private int favoritedCount;
    private String artistname;
    private String artistimage;
    private int favorited;
    /**
     * Read from the JSON key watched_count.
     */
    @SerializedName("watched_count")
    private int watchedCount;
    private int cannice;
    /**
     * Kept as the raw string from play_time, and nothing here converts it to a number.
     */
    @SerializedName("play_time")
    private String playtime;
    /**
     * The nested resource_object JSON is parsed by Gson into a ResourceObject instance.
     */
    @SerializedName("resource_object")
    private ResourceObject resourceObject;
    /**
     * Read from the JSON key tag_style.
     */
    @SerializedName("tag_style")
    private String tagStyle;
    /**
     * The resource and tags arrays become string lists, and a missing key leaves them null rather
     * than empty, so readers must check for null.
     */
    private List<String> resource;
    private List<String> tags;

    /**
     * Returns the stored instance itself, so changes made through it show in this entity.
     */
    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(int resourcetype) {
        this.resourcetype = resourcetype;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits alter this entity, and it is
     * null when the JSON had no resource key.
     */
    public List<String> getResource() {
        return resource;
    }

    /**
     * Stores the given list by reference, so later changes by the caller show through getResource.
     */
    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Same sharing as getResource: the stored list itself, or null when tags were absent.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getFavoritedCount() {
        return favoritedCount;
    }

    public void setFavoritedCount(int favoritedCount) {
        this.favoritedCount = favoritedCount;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public String getArtistimage() {
        return artistimage;
    }

    public void setArtistimage(String artistimage) {
        this.artistimage = artistimage;
    }

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public int getWatchedCount() {
        return watchedCount;
    }

    public void setWatchedCount(int watchedCount) {
        this.watchedCount = watchedCount;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getTagStyle() {
        return tagStyle;
    }

    public void setTagStyle(String tagStyle) {
        this.tagStyle = tagStyle;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null prints as the word null, while lists and
        // resourceObject print through their own toString.
        return "SelectedVideoEntity{" +
                "id='" + id + '\'' +
                ", createdate='" + createdate + '\'' +
                ", artistid='" + artistid + '\'' +
                ", nicecount=" + nicecount +
                ", commentcount=" + commentcount +
                ", usertoken='" + usertoken + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", resourcetype=" + resourcetype +
                ", resource=" + resource +
                ", content='" + content + '\'' +
                ", tags=" + tags +
                ", recommend=" + recommend +
                ", order=" + order +
                ", favoritedCount=" + favoritedCount +
                ", artistname='" + artistname + '\'' +
                ", artistimage='" + artistimage + '\'' +
                ", resourceObject=" + resourceObject +
                ", favorited=" + favorited +
                ", watchedCount=" + watchedCount +
                ", cannice=" + cannice +
                ", playtime='" + playtime + '\'' +
                ", tagStyle='" + tagStyle + '\'' +
                '}';
    }
}
