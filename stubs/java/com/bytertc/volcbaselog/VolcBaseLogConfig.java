// Stand-in for the Volcengine base log settings (com.bytertc.volcbaselog.VolcBaseLogConfig), which no
// registry here serves: the fields the live player's log facade fills.
package com.bytertc.volcbaselog;

public class VolcBaseLogConfig {
    public String logPath;
    public boolean enableStdout;
    public int logLevel;
    public boolean enableLogFile;
    public boolean enableThreadLoop;
    public String query_url;
    public long interval;
    public int maxLogSize;
    public int singleLogSize;
    public int logExpireTime;
}
