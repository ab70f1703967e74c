// Stand-in for the Volcengine native base log (com.bytertc.volcbaselog.VolcBaseLogNative), which no
// registry here serves. There is no native logger: init answers the invalid handle -1, so callers keep
// their own logging and writes to it go nowhere.
package com.bytertc.volcbaselog;

public class VolcBaseLogNative {
    public static long init(VolcBaseLogConfig config, int module, String deviceId) {
        return -1;
    }

    public static void writeLog(long handle, int level, String modelTag, String category, int levelTag, String text) {
    }

    public static long getWriteLogFunctionPtr(long handle) {
        return -1;
    }

    public static void uninit(long handle) {
    }
}
