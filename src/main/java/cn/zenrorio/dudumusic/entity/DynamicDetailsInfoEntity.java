/*
 * Holds the details of one dynamic entry as plain mutable state: every field is private and
 * reached only through a getter and setter pair that stores or returns the value unchanged, with
 * no validation, copying or derived values. Several facts appear in more than one form, such as
 * nicecount beside the niceuser list, commentcount beside the comment list and created beside
 * createdate. The class never derives one form from the other, so whoever fills an instance
 * decides which one holds. Unset int and long fields read as zero, the boolean as false and every
 * reference as null.
 */
package cn.zenrorio.dudumusic.entity;

import cn.zenrorio.dudumusic.entity.circle.CicleArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.entity.circle.DynamicResourceEntity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to build an
 * instance, and every value must then come in through the setters.
 */
public class DynamicDetailsInfoEntity {
    private String _id;
    private String address;
    private String artistid;
    /**
     * created is a long and createdate a String, and they are stored independently: setting one
     * never updates the other, so they can disagree.
     */
    private long created;
    private String createdate;
    private String title;
    private int shared_count;
    private int read_count;
    private int favorited_count;
    private int watched_count;
    private int recommend;
    private int order;
    private String topic_id;
    private String sub_title;
    private String remark;
    private String type;
    private int read_user_count;
    /**
     * Its accessors are isIs_private and setIs_private, in the boolean getter style, while int
     * flags such as is_blocked use get-prefixed accessors.
     */
    private boolean is_private;
    private String video_share;
    private int recommend_order;
    private int resourcetype;
    /**
     * favorited and favorited_count are two separate ints with their own accessors, and nothing
     * here keeps them consistent.
     */
    private int favorited;
    private int nicecount;
    private int commentcount;
    private String shareurl;
    private String artistimage;
    private String content;
    private int cannice;
    private String tag_style;
    private CicleArtistInfoEntity artist;//艺人信息
    private IronFansEntity ironFans;
    private String thumbnail;
    private String topic_name;
    private String artistname;
    /**
     * is_blocked is an int rather than a boolean, so any value, not only 0 or 1, can be stored and
     * read back.
     */
    private int is_blocked;
    private String refer_from;
    private String usertoken;
    /**
     * play_time is a different field from playTime, declared further down, and each has its own
     * getter and setter; writing one leaves the other untouched.
     */
    private String play_time;
    /**
     * resource, resource_list and resource_object are three independent fields of different types;
     * filling one does not fill the others.
     */
    private List<String> resource;
    private List<DynamicResourceEntity> resource_list;
    private ResourceObjectEntity resource_object;
    private List<CircleActivityEntity> activity;
    /**
     * Elements are typed only as Object, so a reader must check or cast each element before using
     * it as anything more specific.
     */
    private List<Object> comment;
    /**
     * The size of this list is not tied to nicecount; the two are set separately and may differ.
     */
    private List<DynamicDetailsLikeUserEntity> niceuser;
    private List<String> tags;

    /**
     * Returns the stored list reference itself, which may be null; changes the caller makes to it
     * are changes to this entity's data.
     */
    public List<CircleActivityEntity> getActivity() {
        return activity;
    }

    public String getAddress() {
        return address;
    }

    public CicleArtistInfoEntity getArtist() {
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

    /**
     * Hands back the untyped list as stored, so elements come out as Object and need a cast.
     */
    public List<Object> getComment() {
        return comment;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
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

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public int getIs_blocked() {
        return is_blocked;
    }

    public int getNicecount() {
        return nicecount;
    }

    public List<DynamicDetailsLikeUserEntity> getNiceuser() {
        return niceuser;
    }

    public int getOrder() {
        return order;
    }

    /**
     * playTime is declared here, apart from the other fields, and is a separate value from
     * play_time.
     */
    private String playTime;

    /**
     * Reads only playTime; a value set through setPlay_time is not seen here.
     */
    public String getPlayTime() {
        return playTime;
    }

    /**
     * Reads only play_time; a value set through setPlayTime is not seen here.
     */
    public String getPlay_time() {
        return play_time;
    }

    public int getRead_count() {
        return read_count;
    }

    public int getRead_user_count() {
        return read_user_count;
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

    public List<DynamicResourceEntity> getResource_list() {
        return resource_list;
    }

    public ResourceObjectEntity getResource_object() {
        return resource_object;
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

    public String getVideo_share() {
        return video_share;
    }

    public int getWatched_count() {
        return watched_count;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Returns false until setIs_private(true) has been called.
     */
    public boolean isIs_private() {
        return is_private;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getActivity.
     */
    public void setActivity(List<CircleActivityEntity> activity) {
        this.activity = activity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArtist(CicleArtistInfoEntity artist) {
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

    /**
     * Accepts a list of any objects; nothing checks what the elements are.
     */
    public void setComment(List<Object> comment) {
        this.comment = comment;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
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

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public void setIs_blocked(int is_blocked) {
        this.is_blocked = is_blocked;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    /**
     * Stores the list as given and leaves nicecount unchanged; a caller that wants them to agree
     * must set both.
     */
    public void setNiceuser(List<DynamicDetailsLikeUserEntity> niceuser) {
        this.niceuser = niceuser;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Sets only playTime; play_time keeps its old value.
     */
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * Sets only play_time; playTime keeps its old value.
     */
    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setRead_user_count(int read_user_count) {
        this.read_user_count = read_user_count;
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

    public void setResource_list(List<DynamicResourceEntity> resource_list) {
        this.resource_list = resource_list;
    }

    public void setResource_object(ResourceObjectEntity resource_object) {
        this.resource_object = resource_object;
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

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
