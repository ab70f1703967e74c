/*
 * String tags naming a user interaction as a target and an action joined by an underscore, for
 * example "shop_favorite" for favoriting a shop.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 用户互动类型(收藏、点赞、关注、评论)
 */

public class UserInteractiveType {

    public static final String SHOP_FAVORITE="shop_favorite";  //店铺收藏
    public static final String ACTIVITY_FAVORITE="activity_favorite";  //活动收藏
    public static final String ACTIVITY_COMMENT="activity_comment";  //活动评论
    public static final String DYNAMIC_FAVORITE="dynamic_favorite";  //动态收藏
    public static final String DYNAMIC_LIKE="dynamic_like";  //动态点赞
    public static final String SHOW_FAVORITE="show_favorite";  //节目收藏
    /**
     * Topics, users and artists take "follow" rather than "favorite".
     */
    public static final String TOPIC_FOLLOW="topic_follow";  //话题关注
    public static final String USER_FOLLOW="user_follow";  //用户关注
    public static final String ARTIST_FOLLOW="artist_follow";  //艺人关注

    /**
     * Comment, like and favorite tags for shops, dynamics and articles follow; no comment tag
     * exists here for artists, users or topics.
     */
    public static final String SHOP_COMMENT="shop_comment";  //店铺评论
    public static final String DYNAMIC_COMMENT="dynamic_comment";  //动态评论
    public static final String ARTICLE_LIKE="article_like";      //文章点赞
    public static final String ARTICLE_FAVORITE="article_favorite";      //文章收藏
    public static final String ARTICLE_COMMENT="article_comment";      //文章评论

}
