package com.zero.zerolib.util;

/** Stands in for zerolib's BaseUtil: the time stamp temp files are named by. */
public class BaseUtil {

    /** Now, in milliseconds, as text. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
