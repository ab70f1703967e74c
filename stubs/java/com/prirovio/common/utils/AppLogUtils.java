// Stand-in for the live SDK's AppLogUtils (com.prirovio.common.utils, Volcengine TTSDK): the AppLog
// analytics SDK is a host service that is not present here, so it never exists.
package com.prirovio.common.utils;

public class AppLogUtils {
    public static boolean isAppLogExist() {
        return false;
    }
}
