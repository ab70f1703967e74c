/*
 * camelCase string tags naming which page a web jump should open.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 需要跳转的h5页面类型常量
 */

public class WebJumpType {

    public static final String WEB_URL="webUrl";                            //普通的h5 页面跳转 url地址为jumpUrl字段
    /**
     * This SHOP_HOMEPAGE is "shopHomepage", while UrlJumpType.SHOP_HOMEPAGE is "/shop", so qualify
     * the field with its class.
     */
    public static final String SHOP_HOMEPAGE="shopHomepage";                //店铺主页
    public static final String SHOP_HOMEPAGE_CALENDAR="shopHomepageCalendar";   //店铺演出日历
    public static final String SHOP_HOMEPAGE_SEAT="shopHomepageSeat";       //店铺主页座位
    public static final String ARTIST_HOMEPAGE="artistHomepage";            //艺人主页
    public static final String ACTIVITY_HOMEPAGE="activityHomepage";        //活动主页(活动详情页)
    public static final String MY_DISCOUNT="myDiscount";                    //我的优惠卷
    public static final String SHOW="show";                                 //节目单
}
