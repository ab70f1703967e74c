/*
 * Routes the player's log calls to the native VolcBaseLog library through one static handle.
 * setLogConfig stores a config and creates the handle, and v, d, i, w and e all go through
 * writeLog, which retries setup while the handle is -1 and drops the message if it stays -1. The
 * handle and config are process-wide shared state, and the writes, setup and destory are
 * synchronized on the class. destory clears both, so logging stops until setLogConfig supplies a
 * new config.
 */
package com.ss.videoarch.liveplayer.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytertc.volcbaselog.VolcBaseLogConfig;
import com.bytertc.volcbaselog.VolcBaseLogNative;
import com.ss.videoarch.liveplayer.log.VeLivePlayerLogConfig.VeLivePlayerLogLevel;

import java.io.File;

public class VeLivePlayerLog {
    private static final String TAG = "VeLivePlayerLog";

    public static final String VOLCBASELOG_CLASS_NAME = "com.bytertc.volcbaselog.VolcBaseLogNative";
    /**
     * Config that initLogSDK reads; while it is null, no handle can be created.
     */
    private static VeLivePlayerLogConfig mConfig = null;
    private static boolean enableThreadLoop = true;
    /**
     * Evaluates to 120000 and is passed unchanged as VolcBaseLogConfig.interval.
     */
    private static long intervalS = 2*60*1000;

    /**
     * Native handle from VolcBaseLogNative.init; -1 (INVALID) means not yet created or already
     * released.
     */
    private static long handler = -1;
    private static int INVALID = -1;

    /**
     * private Construct function。
     */
    private VeLivePlayerLog() {

    }

    /**
     * 设置Log配置
     * @param config
     */
    public static synchronized void setLogConfig(VeLivePlayerLogConfig config) {
        // An existing handle is released first because initLogSDK only builds a handle while it is
        // INVALID. A null config skips this, so the old handle stays and initLogSDK then returns
        // early on the null config.
        if (handler != INVALID && config != null) {
            destory();
        }
        mConfig = config;
        initLogSDK();

        MyLog.i(TAG,"setLogConfig:config="+config);
    }

    /**
     * log verbose api。
     * @param tag
     * @param text
     */
    public static void v(String tag,String text){
        writeLog(1, tag,text);
    }

    /**
     * log debug api。
     * @param tag
     * @param text
     */
    public static void d(String tag,String text){
        writeLog(2, tag,text);
    }

    /**
     * log info api。
     * @param tag
     * @param text
     */
    public static void i(String tag,String text){
        writeLog(3,tag,text);
    }

    /**
     * log warn api。
     * @param tag
     * @param text
     */
    public static void w(String tag,String text){
        writeLog(4,tag,text);
    }

    /**
     * log error api。
     * @param tag
     * @param text
     */
    public static void e(String tag,String text){
        writeLog(5,tag,text);
    }

    /**
     * redirect log to BaseLog kit.
     * @param level 1->verbose,2->debug,3->info,4->warn,5->error
     * @param modelTag
     * @param text
     */
    public static void writeLog(int level, String modelTag,String text){
        // The short overload fills in an empty category and a levelTag of 0.
        writeLog(level,modelTag,"",0,text);
    }

    /**
     * redirect log to baseLog kit.
     * @param level 1->verbose,2->debug,3->info,4->warn,5->error
     * @param modelTag
     * @param category
     * @param levelTag
     * @param text
     */
    public static synchronized void writeLog(int level, String modelTag, String category, int levelTag, String text) {
        // Lazy setup: each write made while the handle is INVALID retries initLogSDK, so messages
        // written before a usable config exists are dropped, not queued.
        if (handler == INVALID) {
            initLogSDK();
        }
        if (handler != INVALID) {
            VolcBaseLogNative.writeLog(handler, level, modelTag, category, levelTag, text);
        }
    }

    /**
     * 检查VolcBaseLog是否存在
     * @return
     */
    public static boolean isVolcBaseLogExist() {
        Class nativeClass;
        try {
            // A missing class throws ClassNotFoundException, which is printed and turned into
            // false.
            nativeClass = Class.forName("com.bytertc.volcbaselog.VolcBaseLogNative");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            nativeClass = null;
        }

        if (nativeClass != null) {
            return true;
        }

        return false;
    }

    /**
     * 获取VolcBaseLog写日志函数指针
     * @return
     */
    public static long getVolcBaseLogCallback() {
        if (isVolcBaseLogExist()) {
            // The current handle is passed even when it is -1; the returned value comes from the
            // native side.
            return VolcBaseLogNative.getWriteLogFunctionPtr(handler);
        } else {
            // -1 means the library class could not be found.
            return -1;
        }
    }

    /**
     * 初始化VolcBaseLog。
     */
    private static void initLogSDK(){
        // A null config or an empty deviceID stops setup and leaves the handle at -1.
        if (mConfig == null || (mConfig != null && TextUtils.isEmpty(mConfig.deviceID))){
            Log.e(TAG,"mConfig is null");
            return;
        }

        if (!isVolcBaseLogExist()) {
            Log.e(TAG,"mConfig is null");
            return;
        }

        // A handle is only built when none exists; otherwise the current one is kept and an error
        // is logged.
        if (handler == INVALID){
            VolcBaseLogConfig config = new VolcBaseLogConfig();
            config.logPath = mConfig.logPath;
            config.enableStdout = mConfig.enableConsole;
            // Maps the enum to native levels 1 (verbose) through 6 (none), the same numbers v to e
            // pass to writeLog. A null level matches no branch and keeps VolcBaseLogConfig's own
            // value.
            if (mConfig.logLevel == VeLivePlayerLogLevel.VeLivePlayerLogLevelVerbose){
                config.logLevel = 1;
            }else if (mConfig.logLevel == VeLivePlayerLogLevel.VeLivePlayerLogLevelDebug){
                config.logLevel = 2;
            }else if (mConfig.logLevel == VeLivePlayerLogLevel.VeLivePlayerLogLevelInfo){
                config.logLevel = 3;
            }else if (mConfig.logLevel == VeLivePlayerLogLevel.VeLivePlayerLogLevelWarn){
                config.logLevel = 4;
            }else if (mConfig.logLevel == VeLivePlayerLogLevel.VeLivePlayerLogLevelError){
                config.logLevel = 5;
            }else if (mConfig.logLevel == VeLivePlayerLogLevel.VeLivePlayerLogLevelNone){
                config.logLevel = 6;
            }
            config.enableLogFile = mConfig.enableLogFile;
            config.enableThreadLoop = enableThreadLoop;
            config.query_url = mConfig.queryUrl;
            config.interval = intervalS;
            config.maxLogSize = mConfig.maxLogSizeM;
            config.singleLogSize = mConfig.singleLogSizeM;
            config.logExpireTime = mConfig.logExpireTimeS;

            // Creates the log directory and any missing parents before the native init receives
            // the path.
            File dir = new File(config.logPath);
            dir.mkdirs();

            final String deviceID = mConfig.deviceID;

            // The returned handle is stored as is; writeLog treats only -1 as unusable.
            handler = VolcBaseLogNative.init(config,11,deviceID);

            Log.i(TAG," initLogSDK handler:"+handler+",deviceID:"+ deviceID+",mConfig:"+mConfig.toString());
        }else{
            Log.e(TAG,"initLogSDK fail handler="+handler+",did:"+mConfig.deviceID);
        }
    }

    /**
     * 回收log组件资源。
     */
    public static synchronized void destory() {
        // Releases the native handle, then clears the config too, so later writes cannot set up
        // again until setLogConfig is called.
        VolcBaseLogNative.uninit(handler);
        handler = INVALID;
        mConfig = null;
    }
}
