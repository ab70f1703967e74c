/*
 * Holds one dynamic entry as a mutable data holder with pass-through getters and setters and no
 * logic of its own. Many field names match those of DynamicDetailsInfoEntity, but several types
 * differ: artist is an ArtistEntity, activity holds SearchActivityEntity items and resource_list
 * holds untyped objects. This class also has messagetype, while lacking fields such as created,
 * comment and niceuser. Nothing here converts between the two classes, so copying data across must
 * be done field by field with the types adjusted.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so instances start with zero counts, a
 * false-free set of ints and null references until setters run.
 */
public class DynamicEntity {
    private String _id;
    private String artistimage;
    private String content;
    private String artistid;
    /**
     * Typed ArtistEntity here, unlike the CicleArtistInfoEntity held by the artist field of
     * DynamicDetailsInfoEntity.
     */
    private ArtistEntity artist;
    private String tag_style;
    private String title;
    private String usertoken;
    private String artistname;
    private String createdate;
    private String topic_name;
    private String thumbnail;
    private String sub_title;
    private String remark;
    private String shareurl;
    private String type;
    private int watched_count;
    private int nicecount;
    private int commentcount;
    private int recommend;
    private int order;
    private int shared_count;
    /**
     * messagetype appears only in this class and has no counterpart in DynamicDetailsInfoEntity.
     */
    private String messagetype;
    private int recommend_order;
    private int resourcetype;
    private int favorited;
    private int cannice;
    private String refer_from;
    /**
     * Elements are typed only as Object, so a reader must check and cast each one.
     */
    private List<Object> resource_list;
    private List<String> resource;
    /**
     * Holds SearchActivityEntity items, not the CircleActivityEntity items used in
     * DynamicDetailsInfoEntity.
     */
    private List<SearchActivityEntity> activity;
    private List<String> tags;
    private String address;
    /**
     * playTime and play_time are two separate fields, each with its own accessors, and setting one
     * leaves the other unchanged.
     */
    private String playTime;
    private String play_time;
    /**
     * favorited_count is declared apart from favorited and is a separate int; nothing keeps the
     * two in step.
     */
    private int favorited_count;

    /**
     * Returns the stored list reference, possibly null; changing it changes this entity's data.
     */
    public List<SearchActivityEntity> getActivity() {
        return activity;
    }

    public String getAddress() {
        return address;
    }

    public ArtistEntity getArtist() {
        return artist;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getArtistimage() {
        return artistimage;
    }

    public String getArtistname() {
        return artistname;
    }

    public int getCannice() {
        return cannice;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getFavorited() {
        return favorited;
    }

    public int getFavorited_count() {
        return favorited_count;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public int getNicecount() {
        return nicecount;
    }

    public int getOrder() {
        return order;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPlay_time() {
        return play_time;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getRecommend_order() {
        return recommend_order;
    }

    public String getRefer_from() {
        return refer_from;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getResource() {
        return resource;
    }

    /**
     * Returns the untyped list as stored, so each element comes out as Object.
     */
    public List<Object> getResource_list() {
        return resource_list;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public int getShared_count() {
        return shared_count;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTag_style() {
        return tag_style;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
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

    public int getWatched_count() {
        return watched_count;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getActivity.
     */
    public void setActivity(List<SearchActivityEntity> activity) {
        this.activity = activity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArtist(ArtistEntity artist) {
        this.artist = artist;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setArtistimage(String artistimage) {
        this.artistimage = artistimage;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public void setFavorited_count(int favorited_count) {
        this.favorited_count = favorited_count;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Sets only playTime; play_time keeps its previous value.
     */
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * Sets only play_time; playTime keeps its previous value.
     */
    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRecommend_order(int recommend_order) {
        this.recommend_order = recommend_order;
    }

    public void setRefer_from(String refer_from) {
        this.refer_from = refer_from;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    /**
     * Accepts any objects; no element is checked.
     */
    public void setResource_list(List<Object> resource_list) {
        this.resource_list = resource_list;
    }

    public void setResourcetype(int resourcetype) {
        this.resourcetype = resourcetype;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
