// Stand-in for xUtils 2.x com.lidroid.xutils.util.LogUtils (not served by any registry).
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Error logging tagged, as in xUtils, with the calling class, method and line.
 */
public class LogUtils {
    public static boolean allowE = true;

    private LogUtils() {
    }

    private static String generateTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
    }

    public static void e(String content) {
        if (!allowE) return;
        Log.e(generateTag(), content);
    }

    public static void e(String content, Throwable tr) {
        if (!allowE) return;
        Log.e(generateTag(), content, tr);
    }
}
