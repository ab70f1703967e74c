/*
 * Route path constants, each a leading slash and one lowercase segment; the class has no
 * behaviour, and changing a value changes every path built from it.
 */
package cn.zenrorio.dudumusic.constant;

public class UrlJumpType {

    /**
     * 商城首页
     */
    public static final String SHOP_HOMEPAGE = "/shop";

    /**
     * 活动主页
     */
    public static final String ACTIVITY_HOME = "/activityhome";


    /**
     * 商城主页
     */
    public static final String SHOP_HOME = "/shophome";

    /**
     * 艺人主页
     */
    public static final String ARTIST_HOME = "/artisthome";

    /**
     * 艺人动态
     */
    public static final String ARTIST_DYNAMIC = "/artistdynamic";

    /**
     * 资讯
     */
    public static final String ARTICLE = "/article";


}
