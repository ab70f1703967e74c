// Stand-in for the live SDK's LogConfig (com.prirovio.common.env.config, Volcengine TTSDK), which no
// registry here serves: the log settings the SDK wrappers read.
package com.prirovio.common.env.config;

public class LogConfig {
    private final String logPath;
    private final int logLevel;
    private final boolean enableConsole;
    private final boolean enableLogFile;
    private final int maxLogSizeM;
    private final int singleLogSizeM;
    private final int logExpireTimeS;
    private final String deviceID;

    private LogConfig(Builder b) {
        logPath = b.logPath;
        logLevel = b.logLevel;
        enableConsole = b.enableConsole;
        enableLogFile = b.enableLogFile;
        maxLogSizeM = b.maxLogSizeM;
        singleLogSizeM = b.singleLogSizeM;
        logExpireTimeS = b.logExpireTimeS;
        deviceID = b.deviceID;
    }

    public String getLogPath() { return logPath; }
    public int getLogLevel() { return logLevel; }
    public boolean isEnableConsole() { return enableConsole; }
    public boolean isEnableLogFile() { return enableLogFile; }
    public int getMaxLogSizeM() { return maxLogSizeM; }
    public int getSingleLogSizeM() { return singleLogSizeM; }
    public int getLogExpireTimeS() { return logExpireTimeS; }
    public String getDeviceID() { return deviceID; }

    @Override
    public String toString() {
        return "LogConfig{logPath=" + logPath + ", logLevel=" + logLevel + ", enableConsole=" + enableConsole
                + ", enableLogFile=" + enableLogFile + ", maxLogSizeM=" + maxLogSizeM + ", singleLogSizeM="
                + singleLogSizeM + ", logExpireTimeS=" + logExpireTimeS + ", deviceID=" + deviceID + "}";
    }

    public static class Builder {
        private String logPath;
        private int logLevel;
        private boolean enableConsole;
        private boolean enableLogFile;
        private int maxLogSizeM;
        private int singleLogSizeM;
        private int logExpireTimeS;
        private String deviceID;

        public Builder setLogPath(String logPath) { this.logPath = logPath; return this; }
        public Builder setLogLevel(int logLevel) { this.logLevel = logLevel; return this; }
        public Builder setEnableConsole(boolean enable) { this.enableConsole = enable; return this; }
        public Builder setEnableLogFile(boolean enable) { this.enableLogFile = enable; return this; }
        public Builder setMaxLogSizeM(int size) { this.maxLogSizeM = size; return this; }
        public Builder setSingleLogSizeM(int size) { this.singleLogSizeM = size; return this; }
        public Builder setLogExpireTimeS(int seconds) { this.logExpireTimeS = seconds; return this; }
        public Builder setDeviceID(String deviceID) { this.deviceID = deviceID; return this; }

        public LogConfig build() { return new LogConfig(this); }
    }
}
