// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly (crash reporting + upgrade SDK), which no registry here serves.
// Nothing is reported; the stand-in keeps what it was started with.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;
    private static String appChannel;
    private static boolean developmentDevice;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
