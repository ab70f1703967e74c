// Stand-in for the live SDK's Env (com.prirovio.common.env, Volcengine TTSDK), which no registry
// here serves. init keeps the config and asks the licence stand-in for the licence, which refuses.
package com.prirovio.common.env;

import com.prirovio.common.env.config.Config;
import com.prirovio.ttlicense2.LicenseManager;

public class Env {
    private static Config config;

    public static void init(Config cfg) {
        config = cfg;
        LicenseManager.loadLicense(cfg.getLicenseUri(), cfg.getLicenseCallback());
    }
}
