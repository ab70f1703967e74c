package cn.zenrorio.dudumusic.utils;

/**
 * The old generation's app-wide values. The ones the program also has come from constant.Constant;
 * the rest is state the old screens set and read across screens.
 */
public class Constant extends cn.zenrorio.dudumusic.constant.Constant {
    /** set when a payment/song screen opens; cleared when the pay-complete dialog finishes it */
    public static boolean ISBACKKEY = false;
    /** head picture of the user shown last (set by the home page head views) */
    public static String USERIMAGE = "";
    /** song limit of the chosen show, set from its maxsong */
    public static int MAXSONG;
    /** name of the venue being ordered from */
    public static String SHOPNAME = "";
    /** message id of an image this user sent to the live room, by the image's url (the IM echo fills it) */
    public static java.util.Map<String, String> OBJ_MAP = new java.util.HashMap<String, String>();
    /** day, month and year of the first show date of the venue calendar last loaded */
    public static int TODAY;
    public static int THIS_MONTH;
    public static int THIS_YEAR;
    /** the pictures the full-screen viewer pages through */
    public static java.util.List<String> SHOPPIC;
    /** the products being ordered and their pids ("a,b") */
    public static java.util.List<cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity> PRODUCTLIST;
    public static String PID = "";
    /** how the artist lists are shown: 1 as a list, 2 as a grid */
    public static int STATE = 1;
    /** total price of the checked shopping-car rows, as the car screen shows it */
    public static String COUNTPRICE = "0";
    /** set by the drinks screen when the drinks list shows its footer under the last row */
    public static boolean ISSHOWVIEW = false;
    /** the song an artist post plays, set when its play button is tapped */
    public static String musicUrl = "";
    /** id of the venue being ordered from */
    public static String SHOPID = "";

    /** the Universal Image Loader, set up with its default configuration the first time it is asked for */
    public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader(android.content.Context context) {
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /** the order being paid: its show, shop, id, pay type, amount and ticket products ("[{pid:'..',count:n}]") */
    public static String ACTIVITYID = "";
    public static String ORDER = "";
    public static int PAYTYPE;
    public static double PRICE;
    public static String ticketProduct = "";
    public static String USERTOKEN = "";
    /** set when a WeChat payment came back paid */
    public static boolean ISWXPAYSUCCESS;
    /** whether the shop sells (the cart icon shows) */
    public static boolean ISBUY;
    /** whether the guess game is on */
    public static boolean ISDUDUGUESS;
    /** the artist's first and second pictures, for the picture viewer */
    public static String yirenPhotoUrl = "";
    public static String yirenPhotoUrlSecond = "";
    /** where photos and movies taken are kept */
    public static String SYSTEM_CAMERA_PATH = android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_DCIM).getPath() + "/Camera";
    public static String SHOW_SHOOT_MEDIA_PATH = android.os.Environment.getExternalStorageDirectory().getPath() + "/dudumusic/shoot";

    /** the day picked in the live calendar ("" when none) */
    public static String CLICKDAY = "";
    /** the live calendar's days of the month shown */
    public static java.util.List<cn.zenrorio.dudumusic.domain.XianChangRiLiBean> CurRiLiBeanlists;

    /** the folder the old image and media caches are kept in (the program's cache folder) */
    public static String getDatabasePath() {
        return cn.zenrorio.dudumusic.util.download.DownloadManager.getDatabasePath();
    }

    /** the live room shows the gift prompt over the first artist once per run */
    public static boolean SHOW_GIFT_PROMPT = true;
    /** 1 when the live room supports the full-screen (occupy screen) images, set from the room's entry */
    public static int IS_SUP_COM_WAL = 0;
    /** the intent extra that tells ShowActivity which panel to open first */
    public static final String SHOW_OPEN_VIEW_POSITION = "showOpenViewPosition";
}
