/*
 * String codes for kinds of user interaction, each made of a target word and an action word joined
 * by an underscore, such as article_like or shop_favorite. They are static final String constants,
 * so the Java compiler inlines them into any class that uses them, and code that uses them must be
 * recompiled after a value changes. The class holds no state and no methods.
 */
package cn.zenrorio.dudumusic.constant;

/**
 * 类描述：用户互动(收藏 赞 取消关注...)
 */

public class UserInteractiveType {

    public static final String USER_FOLLOW = "user_follow";//用户关注

    public static final String TOPIC_FOLLOW = "topic_follow";//话题关注

    public static final String ARTICLE_COMMENT = "article_comment";//资讯讨论

    public static final String ARTICLE_LIKE = "article_like";//资讯赞成

    public static final String ARTICLE_FAVORITE = "article_favorite";//资讯收藏

    public static final String DYNAMIC_FAVORITE = "dynamic_favorite"; //动态收藏

    public static final String DYNAMIC_COMMENT = "dynamic_comment"; //动态讨论

    public static final String DYNAMIC_LIKE = "dynamic_like"; //动态赞成

    public static final String SHOP_COMMENT = "shop_comment"; //场馆讨论

    public static final String SHOP_FAVORITE = "shop_favorite"; //场馆收藏

    public static final String ACTIVITY_COMMENT = "activity_comment";//活动讨论

    public static final String ACTIVITY_FAVORITE = "activity_favorite";//活动收藏

    public static final String SHOW_FAVORITE = "show_favorite";//演出收藏

    public static final String ARTIST_FOLLOW = "artist_follow";//艺人关注
}
