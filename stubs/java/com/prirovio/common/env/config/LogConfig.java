// Stand-in for the live SDK's LogConfig (com.prirovio.common.env.config, Volcengine TTSDK), which no
// registry here serves: the log settings the SDK wrappers read.
package com.prirovio.common.env.config;

public class LogConfig {
    private String logPath;
    private int logLevel;
    private boolean enableConsole;
    private boolean enableLogFile;
    private int maxLogSizeM;
    private int singleLogSizeM;
    private int logExpireTimeS;
    private String deviceID;

    public String getLogPath() { return logPath; }
    public int getLogLevel() { return logLevel; }
    public boolean isEnableConsole() { return enableConsole; }
    public boolean isEnableLogFile() { return enableLogFile; }
    public int getMaxLogSizeM() { return maxLogSizeM; }
    public int getSingleLogSizeM() { return singleLogSizeM; }
    public int getLogExpireTimeS() { return logExpireTimeS; }
    public String getDeviceID() { return deviceID; }
}
