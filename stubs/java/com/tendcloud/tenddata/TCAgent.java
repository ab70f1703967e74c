// Stand-in for TCAgent, the older entry class of TalkingData's analytics SDK (com.tendcloud.tenddata),
// which no registry here serves. It hands on to the TalkingDataSDK stand-in; nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void init(Context context, String appId, String channel) {
        TalkingDataSDK.init(context, appId, channel, null);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        TalkingDataSDK.setReportUncaughtExceptions(report);
    }

    public static void onPageStart(Context context, String pageName) {
        TalkingDataSDK.onPageBegin(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        TalkingDataSDK.onPageEnd(context, pageName);
    }

    /** an event with its label; the stand-in keeps no events */
    public static void onEvent(Context context, String eventId, String label) {
    }
}
