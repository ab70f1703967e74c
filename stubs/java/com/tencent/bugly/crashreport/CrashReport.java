// Stand-in for Tencent Bugly's CrashReport (crash reporting service), which no registry here serves.
// No report is sent; the stand-in only keeps the app id and debug flag it was started with.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static boolean debug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
    }
}
