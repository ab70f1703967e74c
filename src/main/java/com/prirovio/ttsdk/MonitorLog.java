/*
 * Static shortcuts onto AVLog's io* logging calls, one per level, using either the caller's tag or
 * the fixed "ttsdk-live" tag.
 */
package com.prirovio.ttsdk;

import android.util.Log;

import com.ss.avframework.utils.AVLog;

public class MonitorLog {
    public static final String TAG = "ttsdk-live";
    public static void d(String tag, String msg) {
        AVLog.iod(tag, msg);
    }
    public static void e(String tag, String msg) {
        AVLog.ioe(tag, msg);
    }
    public static void i(String tag, String msg) {
        AVLog.ioi(tag, msg);
    }
    public static void w(String tag, String msg) {
        AVLog.iow(tag, msg);
    }

    public static void d(String msg) {
        AVLog.iod(TAG, msg);
    }
    public static void e(String msg) {
        AVLog.ioe(TAG, msg);
    }
    public static void i(String msg) {
        AVLog.ioi(TAG, msg);
    }
    public static void w(String msg) {
        AVLog.iow(TAG, msg);
    }
    /**
     * The stack trace is appended after " at ". With a null throwable, the message ends in " at "
     * with nothing after it.
     */
    public static void e(String msg, Throwable throwable) {
        String stackInfo = "";
        if (throwable != null) {
            stackInfo = Log.getStackTraceString(throwable);
        }
        AVLog.ioe(TAG, msg + " at " + stackInfo);
    }
}
