package cn.zenrorio.dudumusic.utils;

import android.util.Log;

/**
 * Log helper of the older classes: writes to logcat under the given tag.
 */
public class MyLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
