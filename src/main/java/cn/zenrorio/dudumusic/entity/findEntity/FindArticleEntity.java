/*
 * Carries one article card for the discovery page: its id, title and body text, image paths,
 * counters, layout codes and the current user's like and favorite flags. When a FindEntity has
 * type "article", it casts its value to this class and uses resource_type and
 * home_background_style to choose the row layout. Every field has a plain getter and setter with
 * no validation.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

/*
 * @描述：发现页的文章实体
 */

public class FindArticleEntity {
    private String _id;
    private String title;// 文章标题
    private String lyric;//文章内容

    /**
     * All four image and path fields are stored as given; nothing here checks or builds them.
     */
    private String background;
    private String headurl;
    private String special_column_name;
    private String thumbnail;

    /**
     * Counters default to 0 when absent and are never changed except through their setters.
     */
    private int commentcount;
    private int likecount;
    private int nicecount;
    private int favoritecount;
    /**
     * Checked by getItemType only after resource_type: if resource_type is not 2, then style 1
     * gives item type 6 and any other value gives 5.
     */
    private int home_background_style;
    /**
     * getItemType checks this first. A value of 2 gives item type 9 whatever home_background_style
     * holds, so an article with resource_type 2 and style 1 still maps to 9.
     */
    private int resource_type;
    /**
     * Both flags default to false, so a missing value reads as not liked and not favorited.
     */
    private boolean is_like;
    private boolean is_favorite;


    public String getBackground() {
        return background;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getHome_background_style() {
        return home_background_style;
    }

    public int getLikecount() {
        return likecount;
    }

    public String getLyric() {
        return lyric;
    }

    public int getNicecount() {
        return nicecount;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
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


    public void setBackground(String background) {
        this.background = background;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setHome_background_style(int home_background_style) {
        this.home_background_style = home_background_style;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
