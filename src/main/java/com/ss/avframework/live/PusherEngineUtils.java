/*
 * Static facade over the engine's GL thread manager, media engine factory and logging. EGL context
 * and GL version calls go to GLThreadManager, while version and log level calls go to
 * MediaEngineFactory.
 */
package com.ss.avframework.live;

import android.opengl.EGLContext;

import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.opengl.GLThreadManager;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.VolcBaseLog;

public final class PusherEngineUtils {

    public static EGLContext getEglContext() {
        return GLThreadManager.getEGLContext();
    }

    public static String getVersion() {
        return MediaEngineFactory.getVersion();
    }

    public static void setSharedEglContext(EGLContext context) {
        GLThreadManager.setSharedEGLContext(context);
    }

    public static void setGlVersion(int version) {
        GLThreadManager.setGLVersion(version);
    }

    /**
     * Loads the engine library first, then passes every logConfig field to VolcBaseLog.init and
     * hands its result to AVLog.setUsingLogSDK. A null logConfig throws NullPointerException after
     * the library load.
     */
    public static void initLog(VeLivePusherDef.VeLivePusherLogConfig logConfig) {
        MediaEngineFactory.loadLibrary();
        AVLog.setUsingLogSDK(VolcBaseLog.init(logConfig.logPath, logConfig.maxLogSizeM,
                logConfig.singleLogSizeM, logConfig.logExpireTimeS, logConfig.enableThreadLoop,
                logConfig.enableStdout, logConfig.enableLogFile, logConfig.logLevel,
                logConfig.intervalMs, logConfig.queryUrl,
                logConfig.device_id));
    }

    public static void setLogLevel(VeLivePusherDef.VeLivePusherLogLevel level) {
        // A null level throws NullPointerException before the factory is reached.
        MediaEngineFactory.setLogLevel(level.value());
    }
}
