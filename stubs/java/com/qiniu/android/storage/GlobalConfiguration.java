// Stand-in for the Qiniu Android SDK 8.x upload API (com.qiniu:qiniu-android-sdk); the served 7.5.2 lacks it.
// Settings shared by every upload: the custom resolver the uploads use before the system one.
package com.qiniu.android.storage;

import com.qiniu.android.http.dns.Dns;

public class GlobalConfiguration {
    private static final GlobalConfiguration INSTANCE = new GlobalConfiguration();

    public Dns dns;

    public static GlobalConfiguration getInstance() {
        return INSTANCE;
    }
}
