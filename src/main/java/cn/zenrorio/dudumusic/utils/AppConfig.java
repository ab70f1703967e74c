package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.zenrorio.dudumusic.domain.JiJiangYanChu;
import cn.zenrorio.dudumusic.domain.Products;
import cn.zenrorio.dudumusic.domain.VersionDomain;

/**
 * The older screens' shared state: ids and tokens of this install and session, the cart, the
 * last shop and show opened, and list display modes. Plain static fields the screens set and read.
 */
public class AppConfig {
    /** the app id sent with a registration */
    public static String appId = "dudumusic";
    /** this install's push client id */
    public static String clientId = "";
    public static String pushId = "";
    public static String deviceId = "";
    public static String token = "";
    public static String userToken = "";
    public static String phoneToken = "";
    public static String accessToken = "";
    public static String userImageUrl = "";
    /** how a logout is reported to the server */
    public static String logoutType = "1";
    public static String shareLogo = "";

    public static boolean hasUnreadMessage;
    public static boolean needRefreshComment;
    public static boolean loadFinished;
    public static boolean shopsInitialized;
    public static boolean cartEnabled = true;
    public static boolean productOrderEnabled;
    public static boolean productFunctionEnabled;

    /** list modes: 1 large items, 2 small items */
    public static int layoutType = 1;
    public static int artistListMode = 1;
    public static int activityListMode = 1;
    public static int displayMode = 1;
    public static int huoDongListType;
    public static int calendarMonth;
    public static int calendarDay;
    public static int shopDescLineCount;
    public static int maxSongCount;

    public static String shopId = "";
    public static String shopName = "";
    public static String currentShopId = "";
    public static String currentShopName = "";
    public static String currentLiveId = "";
    public static JiJiangYanChu currentLive;

    /** the cart: products, their total and the pay string sent with the order */
    public static List<Products> payProducts = new ArrayList<Products>();
    public static String totalPrice = "";
    public static String payInfo = "";
    public static String ticketInfoJson = "";
    public static List<String> selectedSongIds = new ArrayList<String>();
    public static List<String> imageList = new ArrayList<String>();
    public static List<String> imageUrls = new ArrayList<String>();

    public static VersionDomain versionDomain;
    public static VersionDomain versionInfo;

    private static AppConfig instance;
    private final Context context;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public static AppConfig getImageLoader(Context context) {
        return getInstance(context);
    }

    /** loads a picture from the net into the view */
    public void displayImage(String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public void display(String url, ImageView view) {
        displayImage(url, view);
    }
}
