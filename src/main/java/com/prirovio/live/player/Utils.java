/*
 * Answers one yes/no question for the live player from the global SDK settings: whether the
 * "live_sdk_support_sr" flag is on. Old Android releases and any missing or malformed setting give
 * false.
 */
package com.prirovio.live.player;

import android.os.Build;
import android.text.TextUtils;

import com.prirovio.common.globalsettings.GlobalSdkParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private final static String TAG = "LivePlayerUtils";
    private Utils() {
    }

    public static boolean isSupportSR() {
        // Android 7.x (N) and earlier return false before any settings are read.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            return false;
        }
        JSONObject config = GlobalSdkParams.getInstance()
                .getSettings();
        if (config != null) {
            JSONObject jsonObject = config.optJSONObject("sdk_params");
            if (jsonObject != null) {
                // The pull settings are a JSON string nested inside the settings object, so they
                // are parsed a second time below.
                String json = jsonObject.optString("live_pull_settings");
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject temp = new JSONObject(json);
                        if (temp.has("live_sdk_support_sr")) {
                            // Only the integer 1 counts as enabled, so 0 or 2 gives false; a
                            // missing key falls through to false.
                            boolean isSupport = temp.optInt("live_sdk_support_sr") == 1;
                            return isSupport;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return false;
    }

}
