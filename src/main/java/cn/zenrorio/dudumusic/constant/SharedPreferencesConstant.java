package cn.zenrorio.dudumusic.constant;

/**
 * 类描述：首选项常量类
 */

public class SharedPreferencesConstant {

    /**
     * 频道id
     */
    public static final String TRANSMIT_KEY_CAHNNEL_ID = "channelId";

    /**
     * 搜索历史(歌曲/动态...)
     */
    public static final String SEARCH_HISTORY = "search_history";

    /**
     * 商城历史搜索key
     */
    public static final String SHOP_HISTORY = "shopHistory";

    /**
     * 首页广告的key
     */
    public static final String HOME_PAGE_AD_TIME = "homePageAdTime";

    /**
     * 商城广告的key
     */
    public static final String SHOP_AD_TIME = "shopAdTime";

    /**
     * 圈子页面刷新时间
     */
    public static final String CIRCLE_FRAGMENT_REFRESH_TIME = "circleFragmentRefreshTime";

    /**
     * 发现页面刷新时间
     */
    public static final String FIND_FRAGMENT_REFRESH_TIME = "findFragmentRefreshTime";

    /**
     * 个人页面刷新时间
     */
    public static final String PERSONAL_FRAGMENT_REFRESH_TIME = "personalFragmentRefreshTime";

    /**
     * 附近页面刷新时间
     */
    public static final String SITE_FRAGMENT_REFRESH_TIME = "siteFragmentRefreshTime";


    /**
     * 是否是第一次请求必选权限
     */
    public static final String IS_FIRST_REQUEST_MUST_PERMISSION = "isFirstRequestMustPermission";


    /**
     * 个人中心弹窗id
     */
    public static final String PERSONAL_CENTER_POPUP_ID = "personalCenterPopupId";


    /**
     * 活动点歌 vip提示文案
     */
    public static final String SHOW_CHOOSE_SONG_VIP_PROMPT = "showChooseSongVipPrompt";

    /**
     * 购买点歌券提示
     */
    public static final String BUY_SUPPORT_TICKET_TIPS = "buySupportTicketTip";

    /**
     * 打赏支付方式
     */
    public static final String GIFT_PAY_TYPE = "giftPayType";

    /**
     * 活动点歌引导
     */
    public static final String LIVE_SHOW_CHOOSE_SONG_GUIDE = "liveShowChooseSongGuide";

    /**
     * 表情库编码
     */
    public static final String EMOJI_LIBRARY_CODE = "emojiLibraryCode";


    /**
     * 广告推送
     */
    public static final String AD_PUSH = "adPush";


    /**
     * 查看观演人提示
     */
    public static final String SHOW_ORDER_PROMPT = "showOrderPrompt";

    /**
     * 查看监护人密码弹框
     */
    public static final String TEEN_MODE_DIALOG = "teenModeDialog";


    /**
     * 用户签名
     */
    public static final String USER_SIGN = "userSign";


    /**
     * 众筹完成提示
     */
    public static final String CROWD_FUNDING_FINISH_TIPS = "crowdFundingFinishTip";

    /**
     * 商城演出日历引导内容
     */
    public static final String SHOP_SHOW_CALENDAR_GUIDE = "shopShowCalendarGuide";

    /**
     * 购票会员页面
     */
    public static final String USER_VIP_URL = "userVipUrl";

    /**
     * 配置文件
     */
    public static final String APP_CONFIGURE = "appConfigure";
}
