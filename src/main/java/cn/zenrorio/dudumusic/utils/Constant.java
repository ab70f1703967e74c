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
    /** day, month and year of the first show date of the venue calendar last loaded */
    public static int TODAY;
    public static int THIS_MONTH;
    public static int THIS_YEAR;
    /** the pictures the full-screen viewer pages through */
    public static java.util.List<String> SHOPPIC;
    /** the products being ordered and their pids ("a,b") */
    public static java.util.List<cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity> PRODUCTLIST;
    public static String PID = "";
}
