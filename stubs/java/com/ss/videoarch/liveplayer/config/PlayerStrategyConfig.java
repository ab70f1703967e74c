// Stand-in for the Volcengine TTSDK player strategy settings (com.ss.videoarch.liveplayer.config.
// PlayerStrategyConfig), which no registry here serves. The strategy service is a host service that is
// absent, so no server settings exist: callers fall back to their own defaults.
package com.ss.videoarch.liveplayer.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class PlayerStrategyConfig {
    public static String getLLSConfig() {
        return null;
    }

    public static JSONObject getQuicConfig() {
        return null;
    }

    public static boolean enableAbr() {
        return false;
    }

    public static JSONObject getAbrMethodConfig() {
        return null;
    }

    public static JSONObject generateNetAdapt() {
        return null;
    }

    /** Copies every key of from into to (to's value is replaced); a null side does nothing. */
    public static void mergeJSONObject(JSONObject from, JSONObject to) {
        if (from == null || to == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
