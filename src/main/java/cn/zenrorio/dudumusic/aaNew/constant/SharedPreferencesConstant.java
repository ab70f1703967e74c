/*
 * Names used with Android SharedPreferences: one for the app configuration file, and keys for gift
 * payment, VIP URL, search and shop history, the IM signature, ad timestamps, onboarding guides
 * and teen mode.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

public class SharedPreferencesConstant {

    /**
     * The values mix camelCase with "search_history". Stored values are looked up by exact key, so
     * renaming a value leaves data saved under the old key unread.
     */
    public static final String APP_CONFIGURE = "appConfigure";                  // app配置文件
    public static final String GIFT_PAY_TYPE = "giftPayType";                   // 配置文件--礼物支付方式
    public static final String USER_VIP_URL = "userVipUrl";                     // 配置文件--用户签约url

    public static final String SEARCH_HISTORY = "search_history";               // 搜索历史
    public static final String SHOP_HISTORY = "shopHistory";                    // 店铺历史

    public static final String USER_SIGN = "userSign";                          // 用户腾讯IM sign(签名)
    public static final String HOME_PAGE_AD_TIME = "homePageAdTime";            // 首页广告更新时间

    /**
     * 营销广告 push
     */
    public static final String AD_PUSH = "adPush";                              // push
    public static final String SHOP_AD_TIME = "shopAdTime";                     // 店铺详情页广告更新页面

    /**
     * 新手引导
     */
    public static final String PERSONAL_CENTER_POPUP_ID="personalCenterPopupId";            // 首页个人中心图标弹起引导
    /**
     * Each onboarding guide has its own key; reusing one key for two guides would make them share
     * one stored value.
     */
    public static final String SHOP_SHOW_CALENDAR_GUIDE="shopShowCalendarGuide";            // 店铺演出列表切换日历引导
    public static final String LIVE_SHOW_CHOOSE_SONG_GUIDE="liveShowChooseSongGuide";       // 节目单点击点歌引导
    public static final String SHOW_CHOOSE_SONG_VIP_PROMPT="showChooseSongVipPrompt";       // 首次点歌芭乐币提示

    /**
     * 青少年模式
     */
    public static final String TEEN_MODE_DIALOG = "teenModeDialog";             //青少年模式提示

}
