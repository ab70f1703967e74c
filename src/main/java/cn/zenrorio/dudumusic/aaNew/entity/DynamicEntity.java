/*
 * Mutable record in a lighter form than DynamicDetailsInfoEntity: it shares many field names but
 * adds messagetype, uses ArtistBean for the nested artist, leaves resource_list untyped and lacks
 * fields such as created, topic_id, the read counts and the comment and liker lists. Every member
 * is a bare getter or setter with no validation. No code here converts between the two classes, so
 * copying one into the other has to map each field, including the differing list and artist types,
 * by hand.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.domain.ArtistBean;
import cn.zenrorio.dudumusic.domain.SearchActivityDomain;

import java.util.List;

public class DynamicEntity {
    private String artistid;
    private String content;
    /**
     * Count set directly; this class holds no comment list to derive it from.
     */
    private int commentcount;
    private String artistimage;
    private String play_time;
    private String _id;
    private String remark;
    /**
     * Three counters stored as ints; none is updated by other setters, so setFavorited, for
     * example, leaves favorited_count unchanged.
     */
    private int favorited_count;
    private int shared_count;
    private int watched_count;
    /**
     * String field found only in this class, not in DynamicDetailsInfoEntity; no fixed set of
     * values is enforced here.
     */
    private String messagetype;
    private String address;
    private String thumbnail;
    private int nicecount;
    private String shareurl;
    private String title;
    private String sub_title;
    private String tag_style;
    /**
     * Stored apart from play_time; setting one leaves the other as it was, so both must be filled
     * if callers may read either.
     */
    private String playTime;
    private String artistname;
    private String type;
    /**
     * The int flags favorited and cannice default to 0 when unset; the class gives no meaning to
     * any particular number.
     */
    private int favorited;
    private int cannice;
    private String refer_from;
    private String topic_name;
    private String createdate;
    private String usertoken;
    /**
     * recommend, recommend_order and order are stored as given; no sorting or ranking uses them in
     * this class.
     */
    private int recommend;
    private int recommend_order;
    private int order;
    private int resourcetype;
    /**
     * ArtistBean here versus CicleArtistInfoEntity in the detail class; values in artistid,
     * artistname and artistimage are not read from it.
     */
    private ArtistBean artist;
    /**
     * Elements are plain Object, unlike the typed DynamicResourceEntity list in the detail class,
     * so readers must cast each item.
     */
    private List<Object> resource_list;
    private List<String > resource;
    private List<String > tags;
    /**
     * Uses SearchActivityDomain elements, a different type from the detail class's activity list.
     */
    private List<SearchActivityDomain> activity;

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    /**
     * The accessor pair keeps the underscore, giving get_id and set_id rather than getId.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(int resourcetype) {
        this.resourcetype = resourcetype;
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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRecommend_order() {
        return recommend_order;
    }

    public void setRecommend_order(int recommend_order) {
        this.recommend_order = recommend_order;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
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

    public int getFavorited_count() {
        return favorited_count;
    }

    public void setFavorited_count(int favorited_count) {
        this.favorited_count = favorited_count;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefer_from() {
        return refer_from;
    }

    public void setRefer_from(String refer_from) {
        this.refer_from = refer_from;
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

    /**
     * Null until setArtist is called; callers reaching into its fields should check.
     */
    public ArtistBean getArtist() {
        return artist;
    }

    public void setArtist(ArtistBean artist) {
        this.artist = artist;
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

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    /**
     * Returns the held list reference; mutating it changes this object, and null comes back when
     * never set.
     */
    public List<String> getResource() {
        return resource;
    }

    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    public List<SearchActivityDomain> getActivity() {
        return activity;
    }

    public void setActivity(List<SearchActivityDomain> activity) {
        this.activity = activity;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Items come back as Object; the declared type gives no help in choosing a cast.
     */
    public List<Object> getResource_list() {
        return resource_list;
    }

    /**
     * Keeps the caller's list without copying.
     */
    public void setResource_list(List<Object> resource_list) {
        this.resource_list = resource_list;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
