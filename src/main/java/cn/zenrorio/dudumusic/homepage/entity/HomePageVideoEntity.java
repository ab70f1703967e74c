/*
 * A Gson model for one video. @SerializedName maps the JSON keys _id, watched_count, play_time and
 * tag_style onto camel-case fields, while the other fields bind under their own names. The artist
 * field nests a HomePageArtistEntity.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageVideoEntity {

    /**
     * The JSON key _id fills dynamicId, so Java code and JSON use different names for the same
     * value.
     */
    @SerializedName("_id")
    private String dynamicId;
    private List<String> resource;
    private String thumbnail;
    private String title;
    private HomePageArtistEntity artist;
    /**
     * An int field, so a response without watched_count leaves it at 0.
     */
    @SerializedName("watched_count")
    private int watchedCount;
    /**
     * play_time is read and kept as a string, and nothing here parses it into a duration.
     */
    @SerializedName("play_time")
    private String playTime;
    /**
     * tag_style is likewise stored as a raw string, with no mapping to fixed values.
     */
    @SerializedName("tag_style")
    private String tagStyle;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public List<String> getResource() {
        return resource;
    }

    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomePageArtistEntity getArtist() {
        return artist;
    }

    public void setArtist(HomePageArtistEntity artist) {
        this.artist = artist;
    }

    public int getWatchedCount() {
        return watchedCount;
    }

    public void setWatchedCount(int watchedCount) {
        this.watchedCount = watchedCount;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getTagStyle() {
        return tagStyle;
    }

    public void setTagStyle(String tagStyle) {
        this.tagStyle = tagStyle;
    }
}
