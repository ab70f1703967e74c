/*
 * Static hooks for handing captured and processed video frames to a listener and for building a
 * video frame source from it. The two notify bodies are empty, so the listener is not called.
 */
package com.ss.avframework.live;

import androidx.annotation.NonNull;

public final class VideoFrameListenerHelper {
    public static void notifyVideoFrameCaptured(VeLivePusherDef.VeLiveVideoFrameListener listener, VeLiveVideoFrame frame) {}

    public static void notifyVideoFrameProcessed(VeLivePusherDef.VeLiveVideoFrameListener listener, VeLiveVideoFrame frame) {}

    @NonNull
    public static VeLivePusherDef.VeLiveVideoFrameSource createVideoFrameSource(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        // Builds a new source with the argument 0 on each call, whatever listener is passed,
        // including null.
        return new VeLivePusherDef.VeLiveVideoFrameSource(0);
    }
}
