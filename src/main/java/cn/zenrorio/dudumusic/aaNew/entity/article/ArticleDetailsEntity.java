/*
 * Holds the details of one article as plain mutable fields, each read and written through a
 * matching getter and setter with no logic, validation or defaults. Unset fields keep Java's zero
 * values: counts and times read 0, the two flags read false, and strings, the author and the three
 * lists read null until a setter runs. Nested objects and lists are stored and returned by
 * reference, so a caller that changes a returned list changes this object too.
 */
package cn.zenrorio.dudumusic.aaNew.entity.article;

import cn.zenrorio.dudumusic.aaNew.entity.DynamicDetailsLikeUserEntity;

import java.util.List;

public class ArticleDetailsEntity {
    /**
     * Accessed through get_id and set_id, which keep the underscore of the field name.
     */
    private String _id;
    private String title;
    private ArticleAuthorEntity author;//作者
    private String headurl;//作者头像
    /**
     * Held as an int, like updated below, so no value above 2147483647 fits, and no unit or format
     * is applied here.
     */
    private int created;//时间
    private String shareurl;
    private String thumbnail;//封面
    private int resource_type;
    private int type;//类型
    /**
     * This and the other count fields below are plain ints with no checks, so a negative or stale
     * value passes through unchanged.
     */
    private int favoritecount;//收藏量
    private int likecount;//点赞量
    private int commentcount;//评论量
    private int updated;
    private int readcount;//阅读量
    private int shared_count;//分享量
    private int nicecount;
    private String share_content;//内部分享内容
    /**
     * The getter is isIs_favorite because the usual "is" prefix for boolean getters is added to a
     * field name that already starts with is. is_like follows the same pattern.
     */
    private boolean is_favorite;//是否收藏
    private boolean is_like;//是否点赞
    private String content_url;//视频内容
    /**
     * The element type is DynamicDetailsLikeUserEntity from the parent entity package, not a type
     * specific to articles.
     */
    private List<DynamicDetailsLikeUserEntity> like;//同动态
    private List<String> tags;//标签
    /**
     * Elements share the ArticleAuthorEntity type with the single author field.
     */
    private List<ArticleAuthorEntity> recommend_artists;//推荐艺人
    private String video_share;//分享视频

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArticleAuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(ArticleAuthorEntity author) {
        this.author = author;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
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

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public int getShared_count() {
        return shared_count;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it show up in this object.
     */
    public List<DynamicDetailsLikeUserEntity> getLike() {
        return like;
    }

    /**
     * Stores the given list as is, so passing null makes getLike return null.
     */
    public void setLike(List<DynamicDetailsLikeUserEntity> like) {
        this.like = like;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<ArticleAuthorEntity> getRecommend_artists() {
        return recommend_artists;
    }

    public void setRecommend_artists(List<ArticleAuthorEntity> recommend_artists) {
        this.recommend_artists = recommend_artists;
    }

    public String getVideo_share() {
        return video_share;
    }

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }
}
