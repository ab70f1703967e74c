/*
 * String tags that record where a user entered a live room from, such as a notice, a nearby or
 * current shop, the home page or a push.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 直播房入口标志
 */

public class LiveEntryFrom {

    public static final String NOTICE_SYSTEM = "NOTICE-SYSTEM";              //系统提醒
    public static final String OTHER = "OTHER";                              //其他
    public static final String NEAR_SHOP = "NEAR-SHOP";                      //附近店铺
    public static final String CURRENT_SHOP = "CURRENT-SHOP";                //当前店铺
    public static final String DYNAMIC = "DYNAMIC";                          //台铃动态
    public static final String NOTICE_AT = "NOTICE-AT";                      //消息at
    /**
     * Most tags join words with a hyphen, but APP_HOME uses an underscore, so its spelling cannot
     * be inferred from the others.
     */
    public static final String APP_HOME = "APP_HOME";                        //app 首页
    public static final String APP_HOME_RECOMMEND = "APP-HOME-RECOMMEND";   //推荐
    public static final String APP_PUSH = "APP-PUSH";                        //推送
}
