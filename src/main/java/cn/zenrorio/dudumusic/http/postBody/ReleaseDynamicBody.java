/*
 * Builds a request to release a dynamic: text content, attached resource ids, an optional video
 * thumbnail, activity, address and topic, and a type that selects an artist or a fans-circle
 * dynamic. Every field starts as null and is filled through a setter. The two String constants
 * hold the type values listed in the type comment.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

public class ReleaseDynamicBody {

    private String usertoken;
    private String content;
    /**
     * Stores the list reference as given, and empty or null is not rejected. This list and the
     * single resource_id below are set independently, and nothing here keeps them consistent.
     */
    private List<String> resource_ids;
    private String thumbnail_id; // 视频动态封面的resourceid
    private String thumbnail; // 视频封面地址
    private String activityid;//活动id
    private String address;//地址
    private String topic_id;//话题信息 话题名称和ID
    private String topic_name;

    private String type; // 类型 ARTIST 音乐人动态 IRONFANS铁粉圈动态
    /**
     * Nothing ties this to type: the class neither clears nor requires it when type is IRONFANS.
     */
    private String artistid; // 音乐人类型时候需要传入的音乐人id
    private String resource_id;

    /**
     * Pass these constants to setType instead of literal strings, so the value matches the one
     * named in the type comment.
     */
    public static final String ARTIST = "ARTIST";
    public static final String IRONFANS = "IRONFANS";

    public ReleaseDynamicBody() {
    }

    public String getActivityid() {
        return activityid;
    }

    public String getAddress() {
        return address;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getContent() {
        return content;
    }

    public String getResource_id() {
        return resource_id;
    }

    public List<String> getResource_ids() {
        return resource_ids;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail_id() {
        return thumbnail_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_ids(List<String> resource_ids) {
        this.resource_ids = resource_ids;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnail_id(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
