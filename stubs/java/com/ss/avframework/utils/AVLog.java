// Stand-in for the Volcengine TTSDK log (com.ss.avframework.utils.AVLog): writes to android.util.Log
// and to the log sink the SDK wrapper installs.
package com.ss.avframework.utils;

import android.content.Context;
import android.util.Log;

public class AVLog {
    private static volatile ILogFilter sink;
    private static volatile int level = Log.INFO;
    private static volatile boolean usingLogSDK;

    public interface ILogFilter {
        void print(int level, String tag, String msg, Throwable throwable);

        void print(int level, String tag, String module, String msg, Throwable throwable);

        default void printJson(int level, String tag, String module, String json, Throwable throwable) {
            print(level, tag, module, json, throwable);
        }
    }

    public static void setupLogIODevice(ILogFilter filter) {
        sink = filter;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void initLogFile(Context context, int mode) {
    }

    public static void logToConsole(int prio, String tag, String msg, Throwable throwable) {
        if (prio >= level) {
            Log.println(prio, tag, throwable == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(throwable));
        }
    }

    public static void logToIODevice(int prio, String tag, String msg, Throwable throwable) {
        ILogFilter filter = sink;
        if (filter != null) {
            filter.print(prio, tag, msg, throwable);
        } else {
            logToConsole(prio, tag, msg, throwable);
        }
    }

    public static void iod(String tag, String msg) {
        logToIODevice(Log.DEBUG, tag, msg, null);
    }

    public static void ioi(String tag, String msg) {
        logToIODevice(Log.INFO, tag, msg, null);
    }

    public static void iow(String tag, String msg) {
        logToIODevice(Log.WARN, tag, msg, null);
    }

    /** Whether lines go through the log SDK; the stand-in keeps the flag only. */
    public static void setUsingLogSDK(boolean using) {
        usingLogSDK = using;
    }

    public static void ioe(String tag, String msg) {
        logToIODevice(Log.ERROR, tag, msg, null);
    }

    public static void ioe(String tag, String msg, Throwable throwable) {
        logToIODevice(Log.ERROR, tag, msg, throwable);
    }
}
