package cn.zenrorio.dudumusic.constant;

/**
 * App-wide settings and in-memory flags. The flags are not final, so any code can change them;
 * they live only in memory and go back to their initial values when the process restarts.
 */
public class AppConstant {

    public static final int PHOTO_REQUEST_CAMERA = 2;       // 拍照缩放回调

    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";      //正式app

    /**
     * TalkingData 统计 APP ID
     */
    public static final String TD_APP_ID = "TD_APP_ID_PLACEHOLDER";

    /**
     * 直播 SDK (TTSDK) 的 APP ID 与 assets 中的 License 文件名
     */
    public static final String TTSDK_APP_ID = "TTSDK_APP_ID_PLACEHOLDER";
    public static final String TTSDK_LICENSE_NAME = "ttsdk.lic";

    /**
     * 精确定位开关 用于判断是否跳转修改经纬度页面
     */
    public static boolean LOCATION_COMPLETE = false;

    /**
     * 定位是否已成功
     */
    public static boolean IS_LOCATION_OK = false;

    /**
     * IM 是否完成初始化
     */
    public static boolean TENCENT_IM_INIT = false;

    /**
     * 全局播放小视频 是否使用移动网络提示
     */
    public static boolean VIDEO_USER_MOBILE_NET_WORK_PROMPT = true;

    /**
     * 首次进入app 加载页面标志
     */
    public static boolean IS_FIRST_LOAD = false;

    /**
     * IM APP_ID
     */
    public static final int TENCENT_IM_SDK_APP_ID = 0;
    /**
     * 当前激活店铺id(用于进入店铺后 下单自动输入桌号)
     */
    public static String SHOP_ID_FOR_DESK_NUMBER = "";
    /**
     * 当前激活店铺 桌号码
     */
    public static String DESK_NUMBER = "";
    /**
     * 一键登录预取号是否成功
     */
    public static boolean PRE_VERIFY = false;

    /**
     * The activation states run 0 to 3 with no gaps. An int field that was never assigned reads as
     * 0, which is UN_JOIN.
     */
    public final static int UN_JOIN = 0;        // 未激活
    public final static int ACTIVATE = 1;       // 激活
    public final static int INVALID = 2;        // 激活失效
    public final static int QUIT = 3;               // 退出
}
