/*
 * Static hooks for reporting file recording status, start and stop to a listener. Every body is
 * empty, so no listener method runs, and a null listener raises nothing.
 */
package com.ss.avframework.live;

public final class FileRecordingCallbacks {
    public static void notifyFileRecordingStatus(VeLivePusherDef.VeLiveFileRecordingListener listener,
            int status, String filePath) {}

    public static void notifyFileRecordingStarted(VeLivePusherDef.VeLiveFileRecordingListener listener) {}

    public static void notifyFileRecordingStopped(VeLivePusherDef.VeLiveFileRecordingListener listener) {}
}
