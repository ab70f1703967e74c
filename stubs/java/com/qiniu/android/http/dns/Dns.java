// Stand-in for the Qiniu Android SDK 8.x upload API (com.qiniu:qiniu-android-sdk); the served 7.5.2 lacks it.
// A custom resolver for upload hosts (set in GlobalConfiguration.dns).
package com.qiniu.android.http.dns;

import java.net.UnknownHostException;
import java.util.List;

public interface Dns {
    List<IDnsNetworkAddress> lookup(String hostname) throws UnknownHostException;
}
