// Stand-in for the live SDK's licence manager (com.prirovio.ttlicense2, Volcengine TTSDK), which no
// registry here serves. The licence stand-in always refuses: every licence it is asked to load is
// reported to the callback as a load error.
package com.prirovio.ttlicense2;

import java.util.Collections;
import java.util.List;

public class LicenseManager {
    private static final LicenseManager INSTANCE = new LicenseManager();

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    /** No licence is ever loaded here. */
    public List<String> getLoadedLicenseIds() {
        return Collections.emptyList();
    }

    public License getLicense(String licenseId) {
        return null;
    }

    /** Every feature is refused (1 would mean authorised). */
    public int checkFeatureAuth(String module, String feature) {
        return 0;
    }


    public interface Callback {
        void onLicenseLoadSuccess(String licenseName, String licenseText);

        void onLicenseLoadError(String licenseName, Exception e, boolean fromCache);

        void onLicenseLoadRetry(String licenseName);

        void onLicenseUpdateSuccess(String licenseName, String licenseText);

        void onLicenseUpdateError(String licenseName, Exception e, boolean fromCache);

        void onLicenseUpdateRetry(String licenseName);
    }

    /** Called by the Env stand-in when it starts: the licence is refused. */
    public static void loadLicense(String licenseUri, Callback callback) {
        if (callback == null) return;
        String name = licenseUri == null ? "" : licenseUri.substring(licenseUri.lastIndexOf('/') + 1);
        callback.onLicenseLoadError(name, new IllegalStateException("licence not available: " + licenseUri), false);
    }
}
