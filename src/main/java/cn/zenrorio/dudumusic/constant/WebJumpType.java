package cn.zenrorio.dudumusic.constant;

/**
 * 类描述：WebActivity的跳转值
 */

public class WebJumpType {

    /**
     * 艺人主页
     */
    public static final String ARTIST_HOMEPAGE = "artistHomepage";

    /**
     * 我的优惠
     */
    public static final String MY_DISCOUNT = "myDiscount";

    /**
     * 跳转的网页
     */
    public static final String WEB_URL = "webUrl";

    /**
     * 活动主页
     */
    public static final String ACTIVITY_HOMEPAGE = "activityHomepage";

    /**
     * 场馆主页
     */
    public static final String SHOP_HOMEPAGE = "shopHomepage";


    /**
     * 场馆主页场次页面
     */
    public static final String SHOP_HOMEPAGE_CALENDAR = "shopHomepageCalendar";

    /**
     * 场馆主页座位页面
     */
    public static final String SHOP_HOMEPAGE_SEAT = "shopHomepageSeat";

    /**
     * 演出主页
     */
    public static final String SHOW = "show";

    /**
     * 跳转反馈页面
     */
    public static final String FEED_BACK = "FeedbackActivity";
}
