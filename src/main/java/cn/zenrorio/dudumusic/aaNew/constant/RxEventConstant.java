/*
 * String names for Rx events, grouped by area: payment and general, home page, discovery, user and
 * WeChat pay, detail refresh, location, and song-request changes. No two values in the class are
 * the same.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * rx事件 常量
 */

public class RxEventConstant {

    /**
     * 通用
     */
    public static final String PAY_RESULT="pay_result";
    /**
     * PAY_RESULT above is the only snake_case value in the general group; the outcome events use
     * camelCase and split success, failure and cancel into separate names.
     */
    public static final String PAY_SUCCESS="paySuccess";                //支付完成
    public static final String CLOSE_LOGIN="closeLogin";                //关闭登录页面
    public static final String CLEAR_SHOPPING_CART="clearShoppingCart"; //清空购物车(商品列表页)
    public static final String CHANGE_SELECT_TAB="changeSelectTab";     //点餐功能表切换标签项
    public static final String PAY_FAILURE = "payFailure";              //支付失败
    public static final String PAY_CANCEL = "payCancel";                //支付取消
    public static final String TEEN_MODE = "teenMode";                  //青少年模式
    public static final String TENCENT_IM_FAILED = "tencentImFailed";   //腾讯im登录失败

    /**
     * 首页 相关
     */
    public static final String HOME_PAGE_LOAD_OK = "homePageDataLoadOk";    //首页数据加载完成
    /**
     * The value "welcomeOk" drops the home-page prefix that its field name carries.
     */
    public static final String HOME_PAGE_WELCOME_OK = "welcomeOk";          //欢迎页
    public static final String OPEN_DRINK_FRAGMENT = "openDrinkFragment";   //打开点餐页面
    public static final String ENTER_SHOP = "enterShop";                    //进入店铺
    public static final String GE_TUI_OK = "geTuiOk";                       //个推注册成功

    /**
     * 发现界面 相关
     */
    public static final String FIND_PAGE_REFRESH = "findPageRefresh";       //刷新发现界面



    /**
     * 用户  相关
     */
    public static final String LOGIN_OK = "loginOk";                        //登录完成
    /**
     * LOGIN_OK, LOGIN_OUT and LOGIN_CANCEL are separate strings, so code that must react to every
     * way a login ends has to handle all three.
     */
    public static final String LOGIN_OUT = "loginOut";                      //登录退出
    public static final String LOGIN_CANCEL = "loginCancel";                //登录取消
    public static final String CHANGE_CAPTCHA_LOGIN = "changeCaptchaLogin"; //切换验证码登录
    public static final String CHANGE_PASSWORD_LOGIN = "changePasswordLogin";//切换密码登录
    public static final String AGREEMENT_AGREE = "agreementAgree";          //协议同意
    public static final String AGREEMENT_REJECT = "agreementReject";        //拒绝
    /**
     * The WeChat pay events repeat the general success, failure and cancel outcomes under
     * different strings, so they are distinct events from PAY_SUCCESS, PAY_FAILURE and PAY_CANCEL.
     */
    public static final String WX_PAY_SUCCESS = "wxPaySuccess";             //微信支付成功
    public static final String WX_PAY_FAILURE = "wxPayFailure";             //微信支付失败
    public static final String WX_PAY_CANCEL = "wxPayCancel";               //微信支付取消

    /**
     * 详情   相关
     */
    public static final String REFRESH_DATA = "refreshData";                //刷新详情页面数据
    /**
     * The value "refreshfollow" is all lowercase, unlike the camelCase values around it; only its
     * exact spelling distinguishes it.
     */
    public static final String REFRESH_FOLLOW = "refreshfollow";            //关注列表刷新

    /**
     * 定位相关
     */
    public final static String LOCATION_OK = "locationOk";                  //定位完成
    /**
     * LOCATION_OK reports a finished location fix, while SELECT_CITY_CHANGE reports a city the
     * user picked, which is a separate event.
     */
    public static final String SELECT_CITY_CHANGE = "selectCityChange";     //选择的城市改变了

    /**
     * 修改点歌数据 (修改可点歌曲数量 刷新屏幕)
     */
    public static final String REVISE_SONG_MESSAGE = "reviseSongMessage";
}
