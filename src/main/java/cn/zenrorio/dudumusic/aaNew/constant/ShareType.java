/*
 * Lowercase string tags that name what kind of content the share screen is opened for.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 调用分享界面的type
 */

public class ShareType {

    /**
     * Several values, such as "shop", "activity", "article", "dynamic", "topic" and "show", equal
     * tags in NoticeMessageType, so a bare string does not tell which class it came from.
     */
    public static final String SHARE_TYPE_SHOP="shop";              //店铺
    public static final String SHARE_TYPE_ACTIVITY="activity";      //活动
    public static final String SHARE_TYPE_ARTICLE="article";        //文章
    public static final String SHARE_TYPE_PLAYBILL="playbill";      //宣传单
    public static final String SHARE_TYPE_DYNAMIC="dynamic";        //动态
    public static final String SHARE_TYPE_WEB="web";                //网页分享
    public static final String SHARE_TYPE_PRODUCT="product";        //产品分享
    public static final String SHARE_TYPE_ARTIST="artist";          //艺人
    public static final String SHARE_TYPE_COUPONS="coupons";        //优惠券
    public static final String SHARE_TYPE_SHOW="show";              //演出
    public static final String SHARE_TYPE_TOPIC="topic";            //话题



}
