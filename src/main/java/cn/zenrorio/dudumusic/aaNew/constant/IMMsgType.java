/*
 * String type tags for IM messages, in upper case with underscores between words. Java's
 * String.equals is case-sensitive, so "like" would not equal IM_MSG_TYPE_LIKE.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * im消息 类型 常量
 */

public class IMMsgType {

    /**
     * The first six tags cover audience interaction inside a room: likes, comments, tips, entry
     * notices and hot-point messages.
     */
    public static final String IM_MSG_TYPE_LIKE="LIKE";                                     //点赞消息点赞消息
    public static final String IM_MSG_TYPE_COMMENT="COMMENT";                               //评论消息
    public static final String IM_MSG_TYPE_AWARD="AWARD";                                   //打赏消息
    public static final String IM_MSG_TYPE_ENTRY="ENTRY";                                   //进入直播房公告
    public static final String IM_MSG_TYPE_NORMAL_HOT="HOTPOINT";                           //普通热点派发消息
    public static final String IM_MSG_TYPE_HOT_PK="HOT_PK";                                 //热爱PK消息

    /**
     * These tags concern changes to the room itself: the photo wall, the next show, game progress,
     * the programme list and song-request broadcasts.
     */
    public static final String IM_MSG_TYPE_SWITCH_LIVE_STANDS="SWITCH_LIVE_STANDS";         //切换live照片墙
    public static final String IM_MSG_TYPE_SWITCH_NEXT_SHOW="SWITCH_NEXT_SHOW";             //切换下一场演出消息
    /**
     * The field name and the value differ here: the tag carried for progress status is "GAMENAME".
     */
    public static final String IM_MSG_TYPE_PROGRESS_STATUS="GAMENAME";                      //游戏进度状态消息
    public static final String IM_MSG_TYPE_SHOW_LIST_CHANGE="CHANGE_SHOW";                  //节目列表变动
    public static final String IM_MSG_TYPE_SONG="SONG";                                     //点歌广播
    /**
     * GETKIT, VP and USEKIT concern card packs and coupons: grabbing a pack, winning one, and
     * reminders to use a coupon.
     */
    public static final String IM_MSG_TYPE_GETKIT="GETKIT";                                 //客户秒抢卡包
    public static final String IM_MSG_TYPE_VP="VP";                                         //vp街机 恭喜您抽中什么卡包
    public static final String IM_MSG_USEKIT="USEKIT";                                      //优惠券 使用提醒提醒

    /**
     * From here to the end, each value is spelled exactly like its field name.
     */
    public static final String JOIN_FANS_CLUB_USER = "JOIN_FANS_CLUB_USER";                 //用户入驻粉丝
    public static final String UPDATE_FANS_CLUB_USER = "UPDATE_FANS_CLUB_USER";             //用户更新粉丝

    public static final String EXIT_BROADCAST_ROOM = "EXIT_BROADCAST_ROOM";                 //退出live房间

    /**
     * These two tags have no description; like those around them, their values match their field
     * names.
     */
    public static final String GET_KIT_PRIZE="GET_KIT_PRIZE";
    public static final String GET_KIT_CARD="GET_KIT_CARD";

    public static final String LIVE_BANNER="LIVE_BANNER";
}
