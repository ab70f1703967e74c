// Stand-in for the live SDK's GlobalSdkParamsUtil (com.prirovio.common.globalsettings, Volcengine
// TTSDK): the device facts come from android.os.Build.
package com.prirovio.common.globalsettings;

import android.os.Build;

public class GlobalSdkParamsUtil {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
