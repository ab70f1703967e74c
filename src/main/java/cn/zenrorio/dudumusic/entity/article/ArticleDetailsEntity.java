/*
 * Carries one article's detail data: display and share strings, a set of counters, two flags, and
 * nested lists of likers, tags, recommended articles and recommended authors. Every accessor reads
 * or writes one field directly, with no conversion or checking, so values leave exactly as they
 * were set. The author and each recommended artist reuse ArticleAuthorEntity, which keeps a single
 * author shape across the article package.
 */
package cn.zenrorio.dudumusic.entity.article;

import cn.zenrorio.dudumusic.entity.DynamicDetailsLikeUserEntity;

import java.util.List;

public class ArticleDetailsEntity {
    /**
     * Link and share fields are plain Strings with no format checking; any that were never set
     * remain null, so readers should expect null.
     */
    private String thumbnail, title, _id, headurl, content_url, shareurl, share_content, video_share;
    /**
     * All counters are int, so unset ones read as 0 and can't be told apart from a real zero;
     * created and updated are ints here while the author's created is a String, so the two can't
     * be compared without converting one of them.
     */
    private int nicecount, created, readcount, favoritecount, type, updated, likecount, commentcount, resource_type, shared_count;
    private List<ArticleAuthorEntity> recommend_artists;
    private List<String> tags;
    /**
     * Entries use DynamicDetailsLikeUserEntity from the parent entity package rather than an
     * article-specific type.
     */
    private List<DynamicDetailsLikeUserEntity> like;
    private List<RecommendArticleEntity> recommend_articles;
    /**
     * Both flags are false until set.
     */
    private boolean is_like, is_favorite;
    private ArticleAuthorEntity author;

    public ArticleAuthorEntity getAuthor() {
        return author;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getContent_url() {
        return content_url;
    }

    public int getCreated() {
        return created;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public String getHeadurl() {
        return headurl;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this entity's list too.
     */
    public List<DynamicDetailsLikeUserEntity> getLike() {
        return like;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getNicecount() {
        return nicecount;
    }

    public int getReadcount() {
        return readcount;
    }

    public List<RecommendArticleEntity> getRecommend_articles() {
        return recommend_articles;
    }

    public List<ArticleAuthorEntity> getRecommend_artists() {
        return recommend_artists;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getShare_content() {
        return share_content;
    }

    public int getShared_count() {
        return shared_count;
    }

    public String getShareurl() {
        return shareurl;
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

    public int getType() {
        return type;
    }

    public int getUpdated() {
        return updated;
    }

    public String getVideo_share() {
        return video_share;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setAuthor(ArticleAuthorEntity author) {
        this.author = author;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setLike(List<DynamicDetailsLikeUserEntity> like) {
        this.like = like;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    /**
     * Stores the given list reference as is; passing null makes the getter return null rather than
     * an empty list.
     */
    public void setRecommend_articles(List<RecommendArticleEntity> recommend_articles) {
        this.recommend_articles = recommend_articles;
    }

    public void setRecommend_artists(List<ArticleAuthorEntity> recommend_artists) {
        this.recommend_artists = recommend_artists;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShared_count(int shared_count) {
        this.shared_count = shared_count;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
