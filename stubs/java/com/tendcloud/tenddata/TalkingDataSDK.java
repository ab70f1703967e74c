// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata), which no registry here serves.
// Analytics is not sent anywhere; the stand-in only keeps the settings it was given.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {
    private static String appId;
    private static String channel;
    private static String version;
    private static boolean reportUncaughtExceptions;
    private static String currentPage;

    public static void init(Context context, String appId, String channel, String version) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channel = channel;
        TalkingDataSDK.version = version;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    /** A page was shown; the stand-in only remembers which one is open. */
    public static void onPageBegin(Context context, String pageName) {
        currentPage = pageName;
    }

    /** The page was left. */
    public static void onPageEnd(Context context, String pageName) {
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
    }
}
