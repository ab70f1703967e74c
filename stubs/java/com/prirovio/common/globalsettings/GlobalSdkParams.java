// Stand-in for the live SDK's global settings (com.prirovio.common.globalsettings, Volcengine
// TTSDK), which the vendor fetches from its own servers: none are fetched here.
package com.prirovio.common.globalsettings;

import org.json.JSONObject;

public class GlobalSdkParams {
    private static final GlobalSdkParams INSTANCE = new GlobalSdkParams();
    private JSONObject settings;

    public static GlobalSdkParams getInstance() {
        return INSTANCE;
    }

    public JSONObject getSettings() {
        return settings;
    }
}
