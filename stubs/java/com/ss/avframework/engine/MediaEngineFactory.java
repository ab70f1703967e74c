// Stand-in for the Volcengine TTSDK media engine factory (com.ss.avframework.engine). There is no
// native engine here: loading does nothing and the licence check always refuses.
package com.ss.avframework.engine;

public class MediaEngineFactory {

    public static void loadLibrary() {
    }

    /** 1 would mean the licence is valid; the stand-in always refuses. */
    public static int checkLicense(String module) {
        return 0;
    }

    /** No native engine is loaded, so there is no engine version. */
    public static String getVersion() {
        return "";
    }

    public static void setLogLevel(int level) {
    }
}
