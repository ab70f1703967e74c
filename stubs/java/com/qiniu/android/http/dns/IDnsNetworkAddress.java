// Stand-in for the Qiniu Android SDK 8.x upload API (com.qiniu:qiniu-android-sdk); the served 7.5.2 lacks it.
// One resolved address of a host, as a custom Dns answers it.
package com.qiniu.android.http.dns;

public interface IDnsNetworkAddress {
    String getHostValue();

    String getIpValue();

    Long getTtlValue();

    String getSourceValue();

    Long getTimestampValue();
}
