/*
 * A mutable settings object that VeLivePlayerLog copies field by field into VolcBaseLogConfig when
 * it creates its native handle. The constructor fills defaults for every field except deviceID and
 * logPath, which stay null. An empty deviceID stops setup.
 */
package com.ss.videoarch.liveplayer.log;

public class VeLivePlayerLogConfig {
    public String deviceID;
    public String logPath;
    public int maxLogSizeM ;
    public int singleLogSizeM ;
    public int logExpireTimeS ;

    public boolean enableConsole ;
    public boolean enableLogFile ;
    public String queryUrl;

    /**
     * log level
     */
    public enum VeLivePlayerLogLevel {
        /* verbose level */
        VeLivePlayerLogLevelVerbose,
        /* debug level */
        VeLivePlayerLogLevelDebug,
        /* info level */
        VeLivePlayerLogLevelInfo,
        /* warn level */
        VeLivePlayerLogLevelWarn,
        /* error level */
        VeLivePlayerLogLevelError,
        /* none level */
        VeLivePlayerLogLevelNone
    }

    /**
     * Declaration order Verbose to None corresponds to native levels 1 to 6 in
     * VeLivePlayerLog.initLogSDK.
     */
    public VeLivePlayerLogLevel logLevel;

    public VeLivePlayerLogConfig(){
        // Forwarded unchanged as maxLogSize and singleLogSize: 100 in total and 2 per file.
        maxLogSizeM = 100;
        singleLogSizeM = 2;
        // 60*60*24*7 = 604800, the number of seconds in a week, passed as logExpireTime.
        logExpireTimeS = 60*60*24*7;
        enableConsole = true; //if true,then print console
        enableLogFile = true; //if true,then write log with file
        // An empty query URL is the default and is copied to query_url as is.
        queryUrl = "";
        logLevel = VeLivePlayerLogLevel.VeLivePlayerLogLevelVerbose;
    }

    @Override
    public String toString() {
        return "VeLivePlayerLogConfig{" +
                "deviceID='" + deviceID + '\'' +
                ", logPath='" + logPath + '\'' +
                ", maxLogSizeM=" + maxLogSizeM +
                ", singleLogSizeM=" + singleLogSizeM +
                ", logExpireTimeS=" + logExpireTimeS +
                ", enableConsole=" + enableConsole +
                ", enableLogFile=" + enableLogFile +
                ", queryUrl='" + queryUrl + '\'' +
                ", logLevel=" + logLevel +
                '}';
    }
}
