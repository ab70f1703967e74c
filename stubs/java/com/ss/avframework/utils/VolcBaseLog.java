// Stand-in for the Volcengine log SDK bridge (com.ss.avframework.utils.VolcBaseLog), which no registry
// here serves. The native log SDK is absent, so init reports false and AVLog keeps logging by itself.
package com.ss.avframework.utils;

public class VolcBaseLog {
    public static boolean init(String logPath, int maxLogSizeM, int singleLogSizeM, int logExpireTimeS,
            int enableThreadLoop, int enableStdout, int enableLogFile, int logLevel, int intervalMs,
            String queryUrl, String deviceId) {
        return false;
    }
}
