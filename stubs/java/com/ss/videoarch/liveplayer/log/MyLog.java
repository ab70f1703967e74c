// Stand-in for the live player's internal logger (com.ss.videoarch.liveplayer.log.MyLog, Volcengine
// TTSDK), which no registry here serves: hands the line to android.util.Log.
package com.ss.videoarch.liveplayer.log;

import android.util.Log;

public class MyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
