/*
 * Holds the app's API, web page and socket URLs as strings fixed once at class initialization. All
 * but FILING pass through at(), so one system property can move them to another server. getHostApi
 * maps a server type to the Retrofit base URL.
 */
package cn.zenrorio.dudumusic.http;

/**
 * 该类用于声明服务器域名。
 */
public class ServerTypeConstant {

    /**
     * The one setting that points the app's own hosts at the stand-in server (stubs/server): the
     * system property dudumusic.server, e.g. http://127.0.0.1:8080/. Unset, the hosts stay as
     * written. at() puts it in place of a URL's scheme and host.
     */
    public static String at(String url) {
        String server = System.getProperty("dudumusic.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server.replaceFirst("/+$", ""));
    }

    /**
     * 域名
     */
    public static final int URL_PREFIX_HOST_TYPE = 1;
    public static final String URL_PREFIX = at("http://api.songhub.example");
    public static final String URL_PREFIX_HTTPS = at("https://api.tunecloud.example");
    public static final String URL_SHARE = at("https://saas.tunecloud.example/admin/share/melodia.html");
    /**
     * Must stay declared above the constants that append paths to it. It is already redirected, so
     * those constants need no at() call of their own.
     */
    private static final String BASE_WEB_URL = at("https://saas.tunecloud.example/");

    /**
     * Read while the class initializes the DEBUG-dependent URLs below, so changing it afterwards
     * does not switch those strings.
     */
    public static boolean DEBUG;

    public static String getHostApi(int type) {
        switch (type) {
            case URL_PREFIX_HOST_TYPE:
            // Type 1 and every other value fall through to the same HTTPS host.
            default:
                return ServerTypeConstant.URL_PREFIX_HTTPS;
        }
    }

    /**
     * 优惠券分享链接
     */
    public static final String COUPONS_SHARE_URL = BASE_WEB_URL + "permit/melodia/couponre?cid=";

    public static final String BALANCE_INTRODUCE = at("http://app.web.songhub.example/appweb/static/balanceInfo.html");
    /**
     * 充值入账记录
     */
    public static final String RECHARGE_RECORD = at("http://app.web.songhub.example/appweb/static/payHistory.html?usertoken=");
    /**
     * 充值说明协议url
     */
    public static final String RECHARGE_AGREEMENT = at("http://app.web.songhub.example/appweb/static/payInfo.html");

    /**
     * Not passed through at(), so the system property never changes it.
     */
    public static final String FILING = "https://beian.miit.gov.cn";

    /**
     * 用户等级
     */
    public static final String USER_LEVEL_URL =
            BASE_WEB_URL + "appweb/static/levelInfo.html";

    /**
     * 打赏提示
     */
    public static final String TIPS_CARD_URL =
            BASE_WEB_URL + "appweb/static/cardInfos.html";

    /**
     * 分享页：开发环境、测试环境、正式环境
     */
    public static final String SHARE_DEV_URL = at("http://dev.songhub.example/share.html");
    public static final String SHARE_TEST_URL = at("http://rls.songhub.example/share.html");
    public static final String SHARE_RELEASE_URL = at("http://share.songhub.example/share.html");

    //artist修改界面地址：区分正式环境与测试环境
    public static final String ARTIST_EDIT_URL = DEBUG ? at("http://rls.songhub.example/appweb/#/artist/") : at("http://share.songhub.example/appweb/#/artist/");

    public static final String SOCKET_LIVE_URL = DEBUG ? at("https://im-rls.tunecloud.example/live") : at("https://im.tunecloud.example/live");
    public static final String SOCKET_LETTER_URL = DEBUG ? at("https://im-rls.tunecloud.example/letter") : at("https://im.tunecloud.example/letter");

    public static final String AGREEMENT_PRIVACY_HTTP = BASE_WEB_URL + "appweb/#/user/";
    public static final String VIP_URL = DEBUG ? at("http://rls.webapp.tunecloud.example/card/") : at("http://webapp.tunecloud.example/card/");
    public static final String ARTIST_EDIT = DEBUG ? at("http://rls.songhub.example/appweb/#/artist/") : at("http://share.songhub.example/appweb/#/artist/");

    public static final String USER_AGREEMENT_HTTP = BASE_WEB_URL + "appweb/#/user-agreement/201421/";
    public static final String USER_PRIVACY_HTTP = BASE_WEB_URL + "appweb/#/privacy-policy/201421/";

}
