/*
 * String tags for notification messages in two groups: the sender or kind of a notice, and the
 * detail page a notice leads to.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 通知消息类型
 */

public class NoticeMessageType {

    /**
     * The first five tags are single lowercase words, and the system sub-types after them use
     * snake_case.
     */
    public static final String SYSTEM="system";                   //系统消息
    public static final String USER="user";                       //用户消息
    public static final String ARTIST="artist";                   //艺人消息
    public static final String TOPIC="topic";                     //话题消息
    public static final String SHOP="shop";                       //店铺消息
    public static final String SYSTEM_NOTICE_USER_TICKET = "user_ticket";         //门票系统消息
    public static final String SYSTEM_NOTICE_USER_COUPON = "user_coupon";         //优惠卷系统消息
    public static final String SYSTEM_NOTICE_USER_SEAT = "user_seat";             //用户火台系统消息
    public static final String SYSTEM_NOTICE_USER_WINE = "user_wine";               //用户买酒    系统消息
    /**
     * SYSTEM_NOTICE_SHOW has the same value "show" as DETAIL_SHOW, just as SHOP equals DETAIL_SHOP
     * and TOPIC equals DETAIL_TOPIC.
     */
    public static final String SYSTEM_NOTICE_SHOW = "show";                       //演出消息
    public static final String SYSTEM_NOTICE_ARTIST_WISH_LIST = "artist_wish_list";//艺人心愿单消息

    /**
     * 详情相关
     */
    public static final String DETAIL_DYNAMIC="dynamic";          //动态详情
    /**
     * Several detail tags share values with tags above. Because the compiler rejects duplicate
     * case labels, a Java switch cannot list both fields of such a pair as separate cases.
     */
    public static final String DETAIL_ARTICLE="article";          //文章详情
    public static final String DETAIL_SHOP="shop";                //店铺详情
    public static final String DETAIL_ACTIVITY="activity";        //活动详情
    public static final String DETAIL_TOPIC="topic";              //话题详情
    public static final String DETAIL_SHOW="show";                //演出详情
}
