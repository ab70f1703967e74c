/*
 * Path strings for in-app jumps to activity, shop and artist pages, artist feeds and articles.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 跳转
 */

public class UrlJumpType {

    public static final String ACTIVITY_HOME="/activityhome";           //活动主页
    public static final String SHOP_HOME="/shophome";                   //店铺主页
    public static final String ARTIST_HOME="/artisthome";               //艺人主页
    public static final String ARTIST_DYNAMIC="/artistdynamic";         //艺人动态
    public static final String ARTICLE="/article";                       //文章
    /**
     * "/shop" is a prefix of "/shophome", so a startsWith check would match both, while exact
     * comparison tells them apart.
     */
    public static final String SHOP_HOMEPAGE ="/shop";                   //android原生 - 店铺详情
}
