package com.zero.zerolib.util;

/** Stands in for zerolib's BaseUtil: the time stamp temp files are named by, and cache trimming. */
public class BaseUtil {

    /** Now, in milliseconds, as text. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** drops the cached items after index lastUsed */
    public static <T> void clearNoUseCache(int lastUsed, java.util.ArrayList<T> cache) {
        cn.zenrorio.dudumusic.utils.BaseUtil.clearNoUseCache(lastUsed, cache);
    }
}
