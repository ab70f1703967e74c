// Stand-in for the live SDK's Env (com.prirovio.common.env, Volcengine TTSDK), which no registry
// here serves. init keeps the config and asks the licence stand-in for the licence, which refuses.
package com.prirovio.common.env;

import android.content.Context;

import com.prirovio.common.applog.IAppLogEngine;
import com.prirovio.common.env.config.Config;
import com.prirovio.ttlicense2.LicenseManager;

public class Env {
    private static Config config;

    public static void init(Config cfg) {
        config = cfg;
        LicenseManager.loadLicense(cfg.getLicenseUri(), cfg.getLicenseCallback());
    }

    public static Context getApplicationContext() {
        return config == null ? null : config.getApplicationContext();
    }

    /** No app log engine is set up here, so the SDK's own default monitor is used. */
    public static IAppLogEngine getAppLogClient() {
        return null;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static String getVersionCode() {
        return "0";
    }

    public static String getAppID() {
        return config == null ? null : config.getAppID();
    }

    public static String getFlavor() {
        return "stand-in";
    }
}
