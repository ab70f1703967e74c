/*
 * Holds one article item as a mutable bean whose fields are each exposed through a getter and
 * setter that store or return the value unchanged. It keeps three separate counters and two flags,
 * and nothing here ties a flag to a counter, so setting is_like leaves likecount as it was. Unset
 * ints read 0, flags false and Strings null.
 */
package cn.zenrorio.dudumusic.homepage.findEntity;

public class FindArticleEntity {
    /**
     * No format or non-null rule is enforced on _id; any string, or null, is stored as given.
     */
    private String _id;
    /**
     * resource_type is a raw int; this class defines no set of values or mapping for it, so
     * callers decide what each code means.
     */
    private int resource_type;	//资源类型
    private String thumbnail;	//封面图
    private String headurl;		//艺人头像
    private String special_column_name;   	//专栏名字
    private String title;		//文章标题
    private int commentcount;	//评论数
    private int likecount;		//点赞数
    private int favoritecount;		//收藏数
    /**
     * background and thumbnail are both cover-image strings stored independently; setting one
     * leaves the other untouched.
     */
    private String background;			//封面图
    private int home_background_style;			//封面模式
    /**
     * nicecount has no comment and is kept apart from likecount; the two may hold different
     * values.
     */
    private int nicecount;
    private boolean is_like;          //是否已经喜欢
    private boolean is_favorite;      //是否已经被收藏
    /**
     * lyric is free text stored as given, with no length limit or trimming.
     */
    private String lyric;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getHome_background_style() {
        return home_background_style;
    }

    public void setHome_background_style(int home_background_style) {
        this.home_background_style = home_background_style;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }
}
