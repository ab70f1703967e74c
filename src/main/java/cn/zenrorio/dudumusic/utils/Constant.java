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
}
