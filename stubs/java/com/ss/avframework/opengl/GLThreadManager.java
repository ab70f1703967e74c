// Stand-in for the Volcengine TTSDK GL thread manager (com.ss.avframework.opengl.GLThreadManager),
// which no registry here serves. No engine renders here: it only keeps the shared context and version.
package com.ss.avframework.opengl;

import android.opengl.EGLContext;

public class GLThreadManager {
    private static EGLContext sharedContext;
    private static int glVersion = 2;

    public static EGLContext getEGLContext() {
        return sharedContext;
    }

    public static void setSharedEGLContext(EGLContext context) {
        sharedContext = context;
    }

    public static void setGLVersion(int version) {
        glVersion = version;
    }
}
