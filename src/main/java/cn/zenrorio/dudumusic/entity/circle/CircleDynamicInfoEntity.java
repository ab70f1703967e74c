package cn.zenrorio.dudumusic.entity.circle;

import android.text.TextUtils;

import cn.zenrorio.dudumusic.entity.IronFansEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One entry of the circle feed, which may carry show, post, live or advertisement fields. It
 * implements MultiItemEntity so that getItemType picks the row kind from the same object.
 */
public class CircleDynamicInfoEntity implements MultiItemEntity {

    private String _id;
    private int created;
    private String artistid;
    private String playTime;
    private String createdate;
    private String tag_style;//show
    private String sub_title;//show
    private int is_blocked;//show
    private int shared_count;//show
    private int watched_count;//show
    private int favorited_count;//show
    private int recommend;//动态
    private int recommend_order;//动态权重
    private int order;//动态
    private int nicecount;//动态
    private int commentcount;//动态
    private String usertoken;//动态
    /**
     * getItemType matches this only against the exact string "ADVERTISEMENT". Changing that text
     * changes which entries become row kind 5.
     */
    private String type;//ADVERTISEMENT为广告live
    private String title;//动态
    private String thumbnail;//ADVERTISEMENT为广告live
    private String shareurl;//动态
    private String remark;//ADVERTISEMENTlive
    private String address;//ADVERTISEMENTlive
    private String refer_from;//ADVERTISEMENTlive链接地址
    private int resourcetype;//类型
    private String content;//动态
    private String artistname;//动态
    private String artistimage;//动态
    private String play_time;//动态
    private int favorited;//动态是否收藏 0：未收藏 1：已收藏
    private int cannice;//动态是否可点赞 0：不可点赞 1：可点赞
    private List<String> tags;//标签
    private List<CircleActivityEntity> activity;//活动
    private CicleArtistInfoEntity artist;//艺人
    private List<String> resource;//动态
    private List<DynamicResourceEntity> resource_list;//资源对象
    private String topic_name;//title
    private String topic_id;//云 上演出
    private boolean topic_top;//云 上演出
    private IronFansEntity ironFans;//粉丝团
    private String video_share;//可分享视频
    private LiveAdvertisingEntity advertising;//ADVERTISEMENT为广告切换的链接地址
    private List<UserVipEntity> vip;
    /**
     * Returns a value from 0 to 5. The checks run in order and the first match wins. An
     * advertisement is 5 even when it also has activities or a resourcetype. A non-empty activity
     * list is 4 whatever resourcetype holds. Example: type "ADVERTISEMENT" with resourcetype 2
     * gives 5. A null type with one activity and resourcetype 3 gives 4.
     */
    @Override
    public int getItemType() {
        // TextUtils.isEmpty covers a null or empty type before equals runs. The comparison is
        // case-sensitive, so "advertisement" is not 5.
        if (!TextUtils.isEmpty(type)&&type.equals("ADVERTISEMENT"))
            return 5;
        // A null or empty activity list falls through to the resourcetype switch.
        if (activity != null && activity.size() > 0)
            return 4;
        // resourcetype reads 0 when never set, which reaches the default branch.
        switch (resourcetype) {

            case 1://文字和图片
                // Type 1 with a null or empty resource list becomes 0, the same as an unknown
                // type. With at least one entry it becomes 1.
                if (resource != null && resource.size() > 0)
                    return 1;
                else
                    return 0;
            case 2:
                return 2;//视频
            case 3://直播
                return 3;
            // Any value other than 1, 2 or 3, including negatives, maps to 0 rather than failing.
            default:
                return 0;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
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

    public String getTag_style() {
        return tag_style;
    }

    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(int is_blocked) {
        this.is_blocked = is_blocked;
    }

    public int getShared_count() {
        return shared_count;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }

    public int getWatched_count() {
        return watched_count;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public int getFavorited_count() {
        return favorited_count;
    }

    public void setFavorited_count(int favorited_count) {
        this.favorited_count = favorited_count;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRefer_from() {
        return refer_from;
    }

    public void setRefer_from(String refer_from) {
        this.refer_from = refer_from;
    }

    public int getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(int resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public CicleArtistInfoEntity getArtist() {
        return artist;
    }

    public void setArtist(CicleArtistInfoEntity artist) {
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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<CircleActivityEntity> getActivity() {
        return activity;
    }

    /**
     * The list is stored by reference. Adding to it or clearing it later changes what getItemType
     * returns, and the same is true of the resource list.
     */
    public void setActivity(List<CircleActivityEntity> activity) {
        this.activity = activity;
    }

    public List<String> getResource() {
        return resource;
    }

    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    public List<DynamicResourceEntity> getResource_list() {
        return resource_list;
    }

    public void setResource_list(List<DynamicResourceEntity> resource_list) {
        this.resource_list = resource_list;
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

    public boolean isTopic_top() {
        return topic_top;
    }

    public void setTopic_top(boolean topic_top) {
        this.topic_top = topic_top;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public String getVideo_share() {
        return video_share;
    }

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }

    public LiveAdvertisingEntity getAdvertising() {
        return advertising;
    }

    public void setAdvertising(LiveAdvertisingEntity advertising) {
        this.advertising = advertising;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    private boolean is_private;

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }
}
