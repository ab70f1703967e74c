package cn.zenrorio.dudumusic.constant;

/**
 * 类描述     分享的业务类型常量类
 */
public class ShareType {

    /** 活动 */
    public static final String SHARE_TYPE_ACTIVITY = "activity";
    /** 资讯 */
    public static final String SHARE_TYPE_ARTICLE = "article";
    /** 艺人 */
    public static final String SHARE_TYPE_ARTIST = "artist";
    /** 优惠券 */
    public static final String SHARE_TYPE_COUPONS = "coupons";
    /** 动态 */
    public static final String SHARE_TYPE_DYNAMIC = "dynamic";
    /** 场次 */
    public static final String SHARE_TYPE_PLAYBILL = "playbill";
    /** 商品 */
    public static final String SHARE_TYPE_PRODUCT = "product";
    /** 场馆 */
    public static final String SHARE_TYPE_SHOP = "shop";
    /** 演出 */
    public static final String SHARE_TYPE_SHOW = "show";
    /** 话题 */
    public static final String SHARE_TYPE_TOPIC = "topic";
    /** 网页 */
    public static final String SHARE_TYPE_WEB = "web";
}
