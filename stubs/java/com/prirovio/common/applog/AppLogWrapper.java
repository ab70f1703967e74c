// Stand-in for the live SDK's AppLogWrapper (com.prirovio.common.applog, Volcengine TTSDK): the
// analytics upload is a host service, so events are only logged here and no ids exist.
package com.prirovio.common.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLogWrapper {
    private static final String TAG = "AppLogWrapper";

    public static void onEventV3(String eventName, JSONObject params) {
        Log.d(TAG, eventName + " " + params);
    }

    public static String getDid() {
        return "";
    }

    public static String getUserUniqueID() {
        return "";
    }
}
