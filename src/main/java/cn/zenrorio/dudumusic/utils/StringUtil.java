package cn.zenrorio.dudumusic.utils;

import android.text.TextUtils;

import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * The old generation's string helpers, answering as the program's own (TextUtils, util.BaseUtils).
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The text made safe for a URL query, as util.BaseUtils.getUTF8XMLString does it. */
    public static String getUTF8XMLString(String text) {
        return BaseUtils.getUTF8XMLString(text);
    }

    /** a count for display: as it is below 10000, else in ten-thousands with one decimal ("1.2w") */
    public static String formatWatchedCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.getDefault(), "%.1fw", count / 10000f);
    }
}
