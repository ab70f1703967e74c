/*
 * Holds every server address the HTTP layer uses as string constants. Absolute addresses go
 * through at, which only forwards to ServerTypeConstant.at. Most API endpoints are plain
 * concatenations onto BASE_URI, whose host is picked from ServerTypeConstant.DEBUG. Interface
 * fields are implicitly public static final and are set in declaration order when the interface is
 * first initialized, so a base must be declared above every constant that appends to it. Some
 * entries are templates the caller completes: a %s placeholder, or a trailing '?', '=' or '/'.
 */
package cn.zenrorio.dudumusic.http;


/**
 * Only constants and one static helper live here; a class can read the fields as ApiConstant.X or
 * implement the interface to use the names unqualified.
 */
public interface ApiConstant {
    /** The stand-in setting (see http.ServerTypeConstant.at). */
    static String at(String url) { return cn.zenrorio.dudumusic.http.ServerTypeConstant.at(url); }
    /**
     * A fixed private-network address that no other field here is built from, so it does not
     * follow the DEBUG switch.
     */
    String LOCAL_URI = at("http://192.168.0.151:9000/");
    /**
     * These static web pages sit on their own host, so they are full addresses rather than paths
     * appended to BASE_URI.
     */
    String BALANCE_INTRODUCE = at("http://app.web.service.example/appweb/static/balanceInfo.html");
    String RECHARGE_AGREEMENT = at("http://app.web.service.example/appweb/static/payInfo.html");
    /**
     * The string ends with "usertoken=", so the caller must append the token value, e.g.
     * RECHARGE_RECORD + token; used as is, the query carries an empty token.
     */
    String RECHARGE_RECORD = at("http://app.web.service.example/appweb/static/payHistory.html?usertoken=");
    /**
     * A full HTTPS address of its own; it never changes with DEBUG the way BASE_URI endpoints do.
     */
    String KSV_AUTH = at("https://api.service.example/ksv/Auth");
    /**
     * The release base for BASE_URI, and so for every endpoint below; it uses https, unlike
     * RELEASE_URL.
     */
    String RELEASES_URL = at("https://api.service.example/");
    /**
     * The release base for BASE_NORMAL_URL; it differs from RELEASES_URL only in using plain http.
     */
    String RELEASE_URL = at("http://api.service.example/");

    /**
     * This and TEST91S_URL hold the same literal, and neither feeds BASE_URI or BASE_NORMAL_URL.
     */
    String TEST91_URL = at("http://dev.api.service.example/");
    String TEST91S_URL = at("http://dev.api.service.example/");
    /**
     * A private-network address that DEBUG never replaces. No endpoint below is built from it.
     */
    String TEXT_URL = at("http://172.16.1.102:7001/");
    /**
     * The DEBUG host for both BASE_URI and BASE_NORMAL_URL, so editing it redirects every endpoint
     * below in debug builds.
     */
    String TEST92S_URL = at("http://rls.api.service.example/");

    /**
     * 跳转到web元素所在url
     */
    String WEB_RELEASE = at("http://share.service.example/");
    /**
     * The same literal as TEST92S_URL, but ARTIST_EDIT_TEST and SHARE_TEST are written out
     * separately and do not derive from it.
     */
    String WEB_TEST = at("http://rls.api.service.example/");
    String WEB_DEV = at("http://dev.service.example/");


    String ARTIST_EDIT_RELEASE = WEB_RELEASE + "appweb/#/artist/";
    /**
     * This is its own literal rather than WEB_TEST plus a path, so changing WEB_TEST leaves it
     * untouched; the '#' means everything after it is a client-side route and is not sent to the
     * server.
     */
    String ARTIST_EDIT_TEST = at("http://rls.service.example/appweb/#/artist/");
    String ARTIST_EDIT_DEV = WEB_DEV + "appweb/#/artist/";

    /**
     * 分享播主的影片
     */
    String SHARE_RELEASE = WEB_RELEASE + "share.html";
    /**
     * Like ARTIST_EDIT_TEST, this is written out in full and does not follow WEB_TEST.
     */
    String SHARE_TEST = at("http://rls.service.example/share.html");
    String SHARE_DEV = WEB_DEV + "share.html";
    /**
     * A full image address on its own host, fixed regardless of DEBUG.
     */
    String LOGO = at("http://app.service.example/admin/img/logo2.png");
    // 个人等级说明
    String LEVEL_INFO = at("http://app.service.example/appweb/static/levelInfo.html");
    // 代金卷等介绍
    String SILKBAG_INFO_RELEATIVE = "appweb/static/cardInfo.html";

    /**
     * The choice is made once, when the interface initializes, and each concatenated endpoint
     * keeps a copy of the result. With DEBUG true, NICE_URL becomes TEST92S_URL + "nice/create";
     * otherwise it becomes RELEASES_URL + "nice/create".
     */
    String BASE_URI = ServerTypeConstant.DEBUG ? TEST92S_URL : RELEASES_URL;

    /**
     * It shares the debug host with BASE_URI but falls back to the http RELEASE_URL. No endpoint
     * in this interface is built on it.
     */
    String BASE_NORMAL_URL = ServerTypeConstant.DEBUG ? TEST92S_URL : RELEASE_URL;

    /// 获取微博短链的URL  新浪微博微博长度为140字，分享的字段超过的话不能分享
    String SINA_URL_LONG_ESCAPE = "http://api.t.sina.com.cn/short_url/shorten.json";

    /**
     * From here down, paths have no leading slash and rely on the base ending in '/'. Each value
     * is fixed when the interface initializes.
     */
    String SENDCOMMENT_URL = BASE_URI + "comment/create_v3";   // 提交评论
    String QIANGGEORDER_URL_V2 = BASE_URI + "song/createOrder_v2";// 抢歌
    String HUODONGLIEBIAOBYCITY_URL = BASE_URI + "activity/getOtherList"; // 活动列表商品列表等

    /**
     * Holds one %s for String.format, e.g. String.format(HUODONGBYDATE_URL, "12") gives BASE_URI +
     * "shop/view_2/12/date"; calling it without an argument throws MissingFormatArgumentException.
     */
    String HUODONGBYDATE_URL = BASE_URI + "shop/view_2/%s/date"; // 某个月的活动
    /**
     * Takes the same single %s argument as HUODONGBYDATE_URL and differs only in the last segment.
     */
    String HUODONGRILI_BY_MONTH_URL = BASE_URI + "shop/view_2/%s/calendar";

    /**
     * The trailing '/' means the caller appends one more path segment directly.
     */
    String HUODONGINFO_URL = BASE_URI + "activitys_2/"; // 获取活动信息 新接口
    String GET_SHOW_ACTIVITY_INFO = BASE_URI + "v2/show/live/info"; // 获取活动信息 新接口 返回user
    String NICE_URL = BASE_URI + "nice/create";  // 点赞
    String CANCLE_NICE = BASE_URI + "nice/delete";    // 取消点赞
    String UPDATEPASSWORD_URL = BASE_URI + "admin/updateByUserToken"; // 用户修改个人信息
    String GETUSERINFO_BYTOKEN = BASE_URI + "admin/getInfoByUserToken"; // 根据userToken获取用户基本信息
    String GETTICKET_URL = BASE_URI + "ticket/getByActivity"; // 兑换券
    String GETSINGERLIST = BASE_URI + "artist/appList"; // 获取播主列表
    String YIRENDONGTAILIEBIAO_URL = BASE_URI + "message/getByArtist"; // 播主动态列表
    String TICKETVERIFY_URL = BASE_URI + "ticket/buyCheck"; // 验证兑换券
    String ARTISTDETAILS_URL = BASE_URI + "v2/message/getInfo"; // 播主动态详情，需要提供排期id(activityId)
    String SHANGPING_SMALLKINDS_URL = BASE_URI + "product/appList"; // 商品小类
    String SHANGPING_BIGKINDS_URL = BASE_URI + "product/typeList"; // 商品大类
    String SHANGPINXIANGQING_URL = BASE_URI + "v2/shop/products/detail"; // 商品详情
    String GETATTENTIONUSER_URL = BASE_URI + "v2/nice/starList"; // 关注明星列表
    String MYDUFEN_URL = BASE_URI + "v2/nice/getUser"; // 新的积分接口
    /**
     * The same string as UPDATE_SHOP_CAR, so comparing URLs cannot tell fetching the cart from
     * updating it.
     */
    String GETSHOPPINGCAR_URL = BASE_URI + "v2/shopping/cart/products"; // 获取购物的列表
    String GETMYCANUSECOUPONLIST_URL = BASE_URI + "admin/getCanUseCoupons/2.0"; // 获取可用优惠券数量
    String PRODUCT_DELETE = BASE_URI + "shoppingcar/deleteProductDetail"; // 删除制定的购物车选项
    String GETORDERLIST_URL = BASE_URI + "order/listByUser_v2"; // 获取历史订单
    String MAKE_ORDER_URL = BASE_URI + "v2/order/goods"; // 创建订单
    String PAY_COMPLETE_URL = BASE_URI + "v2/order/payment/complete";  // 更新订单支付渠道
    String FEEDBACK_URL = BASE_URI + "question/add"; // 反馈
    String TICKETSEND_URL = BASE_URI + "ticket/buy_v2"; // 我的兑换券信息
    String USERDONGTAILIEBIAO_URL = BASE_URI + "v3/user/action-logs";     // 用户动态列表
    String GET_USER_SHOW_INFO_V2 = BASE_URI + "v2/user/min/showinfo"; //获取用户信息 v2
    String GETSIXINCONTENT_URL = BASE_URI + "v2/letter/detail"; // 获取私聊内容
    String SENDSIXIN_URL = BASE_URI + "letter/send";   // 发送一条私信
    String PRIVATE_LETTER_FOR_SHOW_URL = BASE_URI + "v2/letter/send";  // 现场发送私信
    String SIXINLIST_URL = BASE_URI + "notice/listLetter"; // 私信列表v2
    String UPDATEDESKNUM_URL = BASE_URI + "order/updateDesk"; // 更新桌号
    String OUTLOGIN_URL = BASE_URI + "admin/logout"; // 登出
    String PRODUCTCHECK_URL = BASE_URI + "v2/order/goods/check"; // 提交订单前检查
    String UNREAD_MESSAGES_URL_V2 = BASE_URI + "notice/getunread_v2"; // 通知系统获取未读消息
    String READ_MESSAGES_URL = BASE_URI + "notice/read"; // 通知系统批量已读
    String READ_BATCHMESSAGES_URL = BASE_URI + "notice/readbytype"; //批量已读
    String DELETENOTICE_URL = BASE_URI + "notice/delete"; // 通知删除
    /**
     * Version checks also follow DEBUG, so debug builds query the debug host for updates.
     */
    String VERSION_URL = BASE_URI + "version"; // 版本更新


    /**
     * Ends with '?', so callers append the query parameters directly without adding another '?'.
     * The same applies to ATTENTIONACTIVITY_URL.
     */
    String ATTENTIONSHOP_URL = BASE_URI + "nice/getShop?"; // 关注的店铺
    String ATTENTIONACTIVITY_URL = BASE_URI + "nice/getActivity?"; // 关注的活动
    String NEWCOMMENTLIST_URL = BASE_URI + "v2/comment/list"; // 最新回复，获取评论列表 新接口

    String ARTIST_SEARCH_V2 = BASE_URI + "artist";    // 搜索增强型的关注列表


    /**
     * GLOBAL_SEARCH and FINAL_SEARCH share the "search/operation/" prefix and differ only in the
     * last segment.
     */
    String GLOBAL_SEARCH = BASE_URI + "search/operation/retrieval"; // 搜索接口
    String FINAL_SEARCH = BASE_URI + "search/operation/all"; // 搜索增强型

    String ARTIST_DYNAMIC_ADD = BASE_URI + "message/addbyphone"; // 明星动态增加  v3新版
    String ARTIST_DYNAMIC_DELETE = BASE_URI + "message/deletebyphone"; // 明星动态删除 v3新版
    String ARTIST_NOT_START_ACTIVITY = BASE_URI + "activity/getByArtist"; // 获取未开始的活动
    String ARTIST_DYNAMIC_READ_NUM = BASE_URI + "nice/updatereadnum"; // 明星的动态的阅读数量
    String FIND_SHOP_LIST = BASE_URI + "v2/shop"; // share界面的店铺列表
    String FIND_ACTIVITY_LIST = BASE_URI + "activity"; // share界面的活动精选列表
    String SEARCH_LABEL_LIST = BASE_URI + "search/condition/item"; // 搜索接口中的标签

    String ARTIST_DYNAMIC_GOLOBAL = BASE_URI + "v2/message/list"; // 新版获取首页信息的url


    String SHOP_HOME_INFO = BASE_URI + "playbill/playbillshop"; // 获取店铺动态信息
    String CHOOSE_SONG_CHECK = BASE_URI + "song/checkSong_v2"; //  检查是否可以进行点歌 新接口

    String PRODUCT_ALL = BASE_URI + "v2/shop/products/more"; // 获取店铺中的所有商品，

    String DELETE_ALL_SHOPPINGCAR = BASE_URI + "shoppingcar/deleteAll"; // 清空所有的购物车
    String COUPON_ADD = BASE_URI + "coupon/verifyManualCoupon";       // 添加优惠券
    /**
     * The same URL as GETSHOPPINGCAR_URL; see the note there.
     */
    String UPDATE_SHOP_CAR = BASE_URI + "v2/shopping/cart/products";  // 更新购物车

    String RECHARGE_INFO = BASE_URI + "money/getAmountToPay";     // 获取充值列表

    String BALANCE_PAY = BASE_URI + "money/pay";                 //  创建充值订单

    String RECHARGE_APPRECIATE = BASE_URI + "money/getLog";      // 充值记录
    /**
     * The trailing '/' expects a path segment appended by the caller.
     */
    String BALANCE_GET = BASE_URI + "money/getMyMoney/";          // 获取余额
    String SHARE_INTEGRAL = BASE_URI + "points/share";

    /**
     * BASE_URI + "ticket/buyCheck/check" is distinct from TICKETVERIFY_URL, which stops at
     * "ticket/buyCheck".
     */
    String TICKET_CHECK = BASE_URI + "ticket/buyCheck/check";   //  验证兑换券
    String GET_QQ_SIG = BASE_URI + "yuntongxin/sig";

    String GET_VIRTUAL_GIFT = BASE_URI + "virtualProduct";

    String SEND_PK_VIRTUAL_COM_GIFT = BASE_URI + "v2/show/live/gift";

    String GET_APPRECIATE_INFO = BASE_URI + "money/award/getAmountToPay";   //获取打赏信息

    String GET_PAYMENT_HISTORY_MSG = BASE_URI + "activity/shoppingList";    //历史消息
    String HISTORY_MESSAGE = BASE_URI + "activity/all";

    String GET_SILK_BAG = BASE_URI + "activity/kit/getMyKit";    //获取代金券
    String SILK_BAG_USE = BASE_URI + "activity/kit/send";         //使用代金卷

    String GET_PAY_TYPE = BASE_URI + "v2/payment/list";          //获得支付方式列表
    String GET_COMMENT_THEME = BASE_URI + "dmTheme/list";      //获取弹幕主题
    String LEAVE_ACTIVITY = BASE_URI + "activity/leave";         //离开该场直播频道
    String GET_LIVE_USER_LIST = BASE_URI + "activity/onLiveUserList"; //获取当前直播频道，在线用户列表
    String DUDU_GUESS_SHOP = BASE_URI + "form/home/guessShops";  // 嘟嘟猜你喜欢的店铺列表
    String LAUNCHING_PAGE = BASE_URI + "v2/common/app/launch/pages"; // 获取app的开机启动页面
    String GO_BACK_TO_SHOW = BASE_URI + "activity/return";    // 回到演出模式，发送腾讯云通知
    String PRODUCT_APPRECIATES = BASE_URI + "product/appreciates";

    String TASK_LIST = BASE_URI + "admin/pointtask"; //积分任务列表
    String PAYMENT_BACK_DUCOIN = BASE_URI + "duMoney/rule"; //获取嘟币兑换规则

    String GOODS_COMMENT_GET = BASE_URI + "v2/comment/goods"; // 商品的评论列表

    String DESK_NUM_CHECK = BASE_URI + "desk/checkDesk"; //验证下单桌号

    String ARTIST_SHOW_LIST = BASE_URI + "artist/showList"; // 获取当前明星的现场列表
    String GUESS_YL_FOLLOW = BASE_URI + "appHome/follow"; // 获取关注的可能认识的人
    String HOME_PAGE_FOLLOW = BASE_URI + "appHome/followList"; // 获取首页关注列表

    String KICK_OUT_USER = BASE_URI + "form/home/kickout";  // 踢出该用户
    String MINE_USER_INFO = BASE_URI + "v2/user/getShowInfoByUserToken";     // 获取用户基本信息，再登录之后
    String RANKING_TAB_INFO = BASE_URI + "appHome/top";  // 获取打，赏排行数据
    String ACTIVITY_ADD_CALENDAR = BASE_URI + "activity/remind";  // 活动提醒

    /**
     * The upload token comes from this API server, so in debug builds it is requested from the
     * debug host.
     */
    String QINIU_UP_TOKEN = BASE_URI + "v2/qiniu/uptoken";  // 获取七牛 上传token
    String GET_WHITE_LIST = BASE_URI + "dictionary/item";     // 获取图片的白名单地址
    String GET_SHOP_INFO = BASE_URI + "shop/info";   // 获取商店信息

    String SHOW_ALBUM_SHOW = BASE_URI + "activity/album"; // 获取现场的演出照片列表

    String GET_URL_BY_ID = BASE_URI + "v2/qiniu/av/persistent"; // 获取转码的音乐视频
    String GET_PRODUCT_INFO = BASE_URI + "product/info";   // 获取商品信息
    String GET_PRIVACY_SET = BASE_URI + "v2/setting/user/privacy";   // 获取隐私设置
    String CHECK_SENSITIVE_WORDS = BASE_URI + "v2/common/filter/check";   // 检查敏感词
    String NEW_ENTRY_SHOW_PROGRAM = BASE_URI + "v2/show/live/entry";      // 进入现场
    String NEW_SHOW_HOT_POINTS = BASE_URI + "v2/show/live/hot_points";  // 现场的当前的点赞量
    String NEW_SHOPHOME_LIVE_LIST = BASE_URI + "v2/shop/playbills";     // 首页正在直播的信息 和最近将要直播的信息
    String NEW_FOLLOW_ARTISTS = BASE_URI + "v2/user/follow/artists"; // 修改明星推送设置
    String SETTING_USER_NOTICE = BASE_URI + "v2/setting/user/notice";
    String NEW_NOTIFICATION_LIST = BASE_URI + "v2/user/notices"; // 获取通知列表
    String DYNAMIC_COLLECT = BASE_URI + "v2/user/favorites/dynamic"; // 获取动态或者取消动态
    String DYNAMIC_COLLECT_DELETE = BASE_URI + "v2/user/favorites/dynamic/delete";        // 批量取消收藏
    String VIDEO_DYNAMIC_LIST = BASE_URI + "v2/dynamic/recommend/list"; // 获取动态视频
    String FAVORITES_DYNAMIC_LIST = BASE_URI + "v2/user/favorites/dynamic/list"; // 获取收藏动态视频列表
    String TICKET_DETAIL = BASE_URI + "v2/user/tickets/info";  // 票券详情
    String VIDEO_PLAY_RECORD = BASE_URI + "v2/stat/video/play";   // 播放记录
    String GET_ARTIST_HOME_INFO = BASE_URI + "v2/artist/info"; // 获取播主的主页信息
    String GET_ARTIST_ALBUM = BASE_URI + "v2/artist/albums"; // 获取播主的相册信息
    String RECORD_SHARE = BASE_URI + "v2/stat/share";

    /**
     * Login by verification code and LOGIN_PASSWORD share the "v2/account/login/" prefix; the code
     * itself is sent via SEND_VERIFICATION_CODE.
     */
    String LOGIN_VERIFICATION_CODE = BASE_URI + "v2/account/login/vcode"; //验证码登陆
    String SEND_VERIFICATION_CODE = BASE_URI + "v2/sms/vcode/send";//发送验证码
    String PUSH_DEVICE_REGIST = BASE_URI + "v2/common/ntf/reg"; // 推送的机器注册
    String PAY_LOW_CONS = BASE_URI + "v2/payment/minimum"; // 获取可使用的最低消费
    String LOGIN_PASSWORD = BASE_URI + "v2/account/login/pwd";
    String FORGET_PASSWORD = BASE_URI + "v2/account/pass/reset";
    String BIND_PHONE = BASE_URI + "v2/account/bind-mobile";
    String APP_CONF_SORT = BASE_URI + "v2/common/app/conf/sort";
    String COUPONS_LIST = BASE_URI + "v2/user/coupons"; // 获得会员专享、店铺专享的优惠券列表
    String COUPONS_LIST_DELETE = BASE_URI + "v2/user/coupons/delete"; // 删除优惠券接口
    String APP_LAUNCH = BASE_URI + "v2/common/app/launch";


    String FIND_MOBILE_CONTACTS = BASE_URI + "v2/user/relation/find-mobile-contacts"; // 获取通讯录好友数据
    String APP_POPUPS_INFO = BASE_URI + "v2/common/app/popups";
    String APP_POPUPS_STAT = BASE_URI + "v2/stat/popup";
    /**
     * Error reports go to the same host as the failing calls, so debug builds report to the debug
     * host.
     */
    String ERROR_API_REPORT = BASE_URI + "v2/common/app/report/api-error";                 // 错误接口的上报
    String MAKE_ORDER_RECHARGE = BASE_URI + "v2/deposit/order";                             //创建订单
    String MAKE_ORDER_APPRECIATE = BASE_URI + "v2/award/order";

    String NEW_SHOW_SONG_LIST = BASE_URI + "v2/show/song/list";   //获取当前现场的点歌列表
    String SCAN_TICKET_CHECK = BASE_URI + "v2/market/ticket/checking";        //扫描二维码验证票券

    String GET_ARTIST_WANT_SING_LIST = BASE_URI + "v2/artist/songs/voting";            //获取播主的琴通求点歌列表
    String SUPPORT_ARTIST_WANT_SING = BASE_URI + "v2/artist/songs/voting/support";    //支持播主想唱歌曲
    String SUBMIT_WANT_SING_SONG = BASE_URI + "v2/artist/songs/pending";                    //提搜点歌

    String SALES_REPORT = BASE_URI + "v2/stat/saleslog";       //销量上报
    String NEW_HOME_PAGE_SELECT = BASE_URI + "v2/home";                  // 首页嘟品精选
    String NEW_HOME_PAGE_SELECT_SHOP_CHANGE = BASE_URI + "v2/home/shops/random";                    // 首页嘟品精选，菜单栏补全十家店铺

    /**
     * This login path ends with a fixed "/2" segment, unlike the other v2/account/login entries.
     */
    String NEW_OTHER_LOGIN = BASE_URI + "v2/account/login/openid/2";      // 新的第三方登录
    String SELECT_GUESS_LIKE = BASE_URI + "v2/home/guess-like";                    //首页嘟品精选2.0的猜你喜欢数据

    String HIDDEN_CANCEL = BASE_URI + "v2/order/sale-order/delete";                    //销售订单，订单隐藏Or取消


    String TICKET_LIST_V2 = BASE_URI + "v2/user/tickets/2";                    //获得待使用的，或者已经完成的票券列表
    String VOUCHER_LIST_V2 = BASE_URI + "v2/user/vouchers";                    //获得全部代金券


    String TICKET_DETAIL_V2 = BASE_URI + "v2/user/tickets/info/2";                    //票券详情v2
    String VOUCHER_DETAIL_V2 = BASE_URI + "v2/user/vouchers/info";                    //代金券详情


    /**
     * The three full-screen entries share the "v2/full-screen/" prefix: times, themes and order.
     */
    String OCCUPY_SCREEN_TIMES = BASE_URI + "v2/full-screen/times";                    //霸屏剩余的次数
    String OCCUPY_SCREEN_THEMES = BASE_URI + "v2/full-screen/themes";                    //主题列表
    String OCCUPY_SCREEN_CREATE_ORDER = BASE_URI + "v2/full-screen/order";                    //创建订单


    String CAN_USE_ORDER_COUPONS = BASE_URI + "v2/order/coupons/find-available";                    //可使用优惠券 2.0
    String ORDER_COUPONS_AMOUNT = BASE_URI + "v2/order/calc-amount";                    //使用优惠券券后价格计算

    String GET_BINDING_ARTIST_INFO = BASE_URI + "v2/user/getBindArtistInfo";  // 获取绑定主体信息

    String IRONFANS_DYNAMIC_ADD = BASE_URI + "v2/dynamic/publishDynamicByIronFans";       //铁粉动态发布


    /******************************************豆嘟扫码**************************************************************/
    String SCAN_GIFTS = BASE_URI + "tingo-service/v3/scan/give-gifts";                    //扫码赠送接口

    /**
     * The "tingo-service/v3" paths still hang off BASE_URI, so they follow the DEBUG switch like
     * the rest.
     */
    String CHECK_USER_INFO = BASE_URI + "tingo-service/v3/user/check-login-info";   // 检查用户信息，在扫码登陆前


    /**
     * One of the "v3" paths, which also sit directly under BASE_URI.
     */
    String MINE_HOME_V3 = BASE_URI + "v3/user/home";         //新版本的个人主页

    /***********************************嘟嘟友联测试************************************************************/
    String FIND_HOME_V3 = BASE_URI + "v3/home";




}
