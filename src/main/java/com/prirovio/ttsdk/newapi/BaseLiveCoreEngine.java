/*
 * Loads the native media engine and starts AVLog file logging once, when the class first
 * initialises, before any subclass constructor runs.
 */
package com.prirovio.ttsdk.newapi;

import com.prirovio.common.env.Env;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.utils.AVLog;

public abstract class BaseLiveCoreEngine implements ILiveCoreEngine{
    static {
        MediaEngineFactory.loadLibrary();
        AVLog.initLogFile(Env.getApplicationContext(),0);
        AVLog.setLevel(4);
        AVLog.logToIODevice(4, "BaseLiveEngine", "Init log file done.", null);
    }

    /**
     * Replaces the level of 4 set in the static block for later AVLog output.
     */
    public static void setLogLevel(int logLevel) {
        AVLog.setLevel(logLevel);
    }

}
