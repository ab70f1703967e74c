// Stand-in for the live SDK's Config (com.prirovio.common.env.config, Volcengine TTSDK), which no
// registry here serves. It holds the settings the app gives the SDK at start.
package com.prirovio.common.env.config;

import android.content.Context;

import com.prirovio.ttlicense2.LicenseManager;

public class Config {
    private final Context applicationContext;
    private final String appID;
    private final String appVersion;
    private final String licenseUri;
    private final LicenseManager.Callback licenseCallback;

    private Config(Builder b) {
        applicationContext = b.applicationContext;
        appID = b.appID;
        appVersion = b.appVersion;
        licenseUri = b.licenseUri;
        licenseCallback = b.licenseCallback;
    }

    public Context getApplicationContext() { return applicationContext; }
    public String getAppID() { return appID; }
    public String getAppVersion() { return appVersion; }
    public String getLicenseUri() { return licenseUri; }
    public LicenseManager.Callback getLicenseCallback() { return licenseCallback; }

    public static class Builder {
        private Context applicationContext;
        private String appID;
        private String appVersion;
        private String licenseUri;
        private LicenseManager.Callback licenseCallback;

        public Builder setApplicationContext(Context context) {
            this.applicationContext = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder setAppID(String appID) { this.appID = appID; return this; }
        public Builder setAppName(String appName) { return this; }
        public Builder setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public Builder setAppChannel(String appChannel) { return this; }
        public Builder setLicenseUri(String licenseUri) { this.licenseUri = licenseUri; return this; }
        public Builder setLicenseCallback(LicenseManager.Callback callback) { this.licenseCallback = callback; return this; }

        public Config build() {
            return new Config(this);
        }
    }
}
