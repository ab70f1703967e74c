/*
 * Holds the base addresses for the API, share pages and web pages, each chosen between two hosts
 * by the DEBUG flag. It also provides getHostApi, which HttpRetrofit uses as its base URL.
 */
package cn.zenrorio.dudumusic.aaNew.http;

public class ServerTypeConstant {
    public static final int URL_PREFIX_HOST_TYPE = 1 ;
    /**
     * The strings below are computed once, when the class initializes, so changing DEBUG at run
     * time does not switch them.
     */
    public  static  boolean DEBUG = false;
    public static final String URL_PREFIX = DEBUG ? "http://rls.api.vendor-one.example" : "http://api.vendor-one.example";
    public static final String URL_PREFIX_HTTPS = DEBUG ? "http://rls.api.vendor-one.example" : "https://api.vendor-one.example";
    public static final String URL_SHARE = DEBUG ? "http://rls.vendor-one.example/admin/share/app" : "https://saas.vendor-two.example/admin/share/app.html";
    private static final String BASE_WEB_URL = DEBUG ? "http://rls.vendor-one.example" :"https://saas.vendor-two.example/";
    public static final String BASE_URL_SHARE = DEBUG ? "http://rls.vendor-one.example":"http://app.vendor-one.example" ;
    /**
     * Ends with the cid query key so that a coupon id can be appended directly.
     */
    public static final String COUPONS_SHARE_URL = BASE_URL_SHARE+"/permit/app/couponre?cid=";
    public static final String AGREEMENT_PRIVACY_HTTP =BASE_WEB_URL+"/appweb/#/user/";
    public static final String USER_AGREEMENT_HTTP =BASE_WEB_URL+"/appweb/#/user-agreement/201421/";
    public static final String USER_PRIVACY_HTTP =BASE_WEB_URL+"/appweb/#/privacy-policy/201421/";
    public static final String VIP_URL = DEBUG?"http://rls.webapp.vendor-two.example/card/":"http://webapp.vendor-two.example/card/";
    public static final  String TIPS_CARD_URL = "https://saas.vendor-two.example/appweb/static/cardInfos.html";
    public static final String USER_LEVEL_URL = "https://saas.vendor-two.example/appweb/static/levelInfo.html";
    public static String getHostApi(int serverCode){
        // Both branches give URL_PREFIX_HTTPS, so every server code, including 1, gets the same
        // host.
        return  serverCode == URL_PREFIX_HOST_TYPE ? URL_PREFIX_HTTPS : URL_PREFIX_HTTPS;
    }
}
