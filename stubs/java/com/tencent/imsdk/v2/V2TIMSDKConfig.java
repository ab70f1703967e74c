// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMSDKConfig (not served here): the SDK's
// settings, of which the app sets the log level.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_INFO = 4;

    /** The stand-in writes no log, so the level changes nothing. */
    public void setLogLevel(int logLevel) {
    }
}
