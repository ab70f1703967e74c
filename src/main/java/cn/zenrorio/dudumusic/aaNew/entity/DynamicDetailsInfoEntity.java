/*
 * Mutable record holding one item's text, author fields, counters, int flags, several lists and
 * nested artist, resource and fan objects, each reached through a plain getter and setter with no
 * checks or derived values. Nothing here keeps related fields in step, so the flat artist strings
 * and the nested artist object, or the two play-time strings, can disagree unless whoever fills
 * the object sets both. Getters hand back the stored list and object references themselves, so a
 * change a caller makes through them shows up in this instance.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.aaNew.entity.circle.CicleArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.DynamicResourceEntity;

import java.util.List;

public class DynamicDetailsInfoEntity {
    private String content;
    /**
     * Comment total kept as its own int; it is not computed from the comment list below, so the
     * two can differ.
     */
    private int commentcount;
    private String address;
    /**
     * Creation value held as a long, separate from the createdate string; setting one leaves the
     * other unchanged.
     */
    private long created;
    private String artistid;
    /**
     * Underscore-named play time; the camel-case playTime field further down is a distinct field
     * with its own accessors, and neither setter touches the other.
     */
    private String play_time;
    private String _id;
    private int nicecount;
    private String thumbnail;
    private String artistname;
    private String title;
    /**
     * Flag kept as an int, not a boolean, so callers compare against numbers; an unset value reads
     * as 0.
     */
    private int cannice;
    private String usertoken;
    private String remark;
    private String artistimage;
    private String type;
    private int recommend_order;
    private int recommend;
    /**
     * Ordering value beside recommend_order; both are plain ints defaulting to 0, and no sorting
     * happens in this class.
     */
    private int order;
    private int resourcetype;
    /**
     * Int flag distinct from favorited_count below; changing it does not adjust the count.
     */
    private int favorited;

    private String refer_from;
    private String topic_name;
    private String topic_id;
    private int favorited_count;
    private int shared_count;
    /**
     * Two independent read tallies; no rule here ties read_user_count to read_count.
     */
    private int read_count;
    private int read_user_count;
    private int watched_count;
    /**
     * Resource data appears four ways: this string list, resource_list, resource_object and the
     * resourcetype int; the class does not check that they agree.
     */
    private List<String > resource;
    private List<String > tags;
    private List<DynamicResourceEntity> resource_list;
    /**
     * Element type is CircleActivityEntity here, while DynamicEntity uses SearchActivityDomain for
     * its activity list, so the two lists cannot be swapped directly.
     */
    private List<CircleActivityEntity >activity;
    private List<DynamicDetailsLikeUserEntity> niceuser;
    /**
     * Elements are untyped Object, so callers must cast each entry themselves.
     */
    private List<Object> comment;
    /**
     * Int flag like cannice; 0 when never set.
     */
    private int is_blocked;
    private String shareurl;
    private String sub_title;
    private String tag_style;
    private String video_share;
    private String createdate;
    /**
     * Separate from play_time above; whichever one a caller reads must be the one that was set.
     */
    private String playTime;
    /**
     * Nested artist object held beside the flat artistid, artistname and artistimage strings,
     * which are not derived from it.
     */
    private CicleArtistInfoEntity artist;
    private ResourceObjectEntity resource_object;
    /**
     * IronFansEntity is Parcelable but this class is not, so only this nested object can travel in
     * a Parcel on its own.
     */
    private IronFansEntity ironFans;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(int resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getRefer_from() {
        return refer_from;
    }

    public void setRefer_from(String refer_from) {
        this.refer_from = refer_from;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRecommend_order() {
        return recommend_order;
    }

    public void setRecommend_order(int recommend_order) {
        this.recommend_order = recommend_order;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getFavorited_count() {
        return favorited_count;
    }

    public void setFavorited_count(int favorited_count) {
        this.favorited_count = favorited_count;
    }

    public int getWatched_count() {
        return watched_count;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public int getShared_count() {
        return shared_count;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }

    /**
     * Returns the raw int, so tests for a blocked state are done by callers comparing the number;
     * this class gives no meaning to any value.
     */
    public int getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(int is_blocked) {
        this.is_blocked = is_blocked;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTag_style() {
        return tag_style;
    }

    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getArtistimage() {
        return artistimage;
    }

    public void setArtistimage(String artistimage) {
        this.artistimage = artistimage;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    /**
     * Returns the stored list itself, not a copy; edits through it change this object, and it is
     * null until set.
     */
    public List<String> getResource() {
        return resource;
    }

    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    public List<CircleActivityEntity> getActivity() {
        return activity;
    }

    public void setActivity(List<CircleActivityEntity> activity) {
        this.activity = activity;
    }

    public List<Object> getComment() {
        return comment;
    }

    public void setComment(List<Object> comment) {
        this.comment = comment;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<DynamicDetailsLikeUserEntity> getNiceuser() {
        return niceuser;
    }

    public void setNiceuser(List<DynamicDetailsLikeUserEntity> niceuser) {
        this.niceuser = niceuser;
    }

    public List<DynamicResourceEntity> getResource_list() {
        return resource_list;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getResource_list.
     */
    public void setResource_list(List<DynamicResourceEntity> resource_list) {
        this.resource_list = resource_list;
    }

    public CicleArtistInfoEntity getArtist() {
        return artist;
    }

    public void setArtist(CicleArtistInfoEntity artist) {
        this.artist = artist;
    }

    /**
     * Null when no resource object was set; callers reading nested fields should check first.
     */
    public ResourceObjectEntity getResource_object() {
        return resource_object;
    }

    public void setResource_object(ResourceObjectEntity resource_object) {
        this.resource_object = resource_object;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public int getRead_user_count() {
        return read_user_count;
    }

    public void setRead_user_count(int read_user_count) {
        this.read_user_count = read_user_count;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getVideo_share() {
        return video_share;
    }

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    /**
     * Plain assignment, so passing null makes getIronFans return null.
     */
    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }
}
