/*
 * Static hooks for handing captured and processed audio frames to a listener and for building an
 * audio frame source from it. The two notify bodies are empty, so the listener is not called.
 */
package com.ss.avframework.live;

import androidx.annotation.NonNull;

public final class AudioFrameListenerHelper {
    public static void notifyAudioFrameCaptured(VeLivePusherDef.VeLiveAudioFrameListener listener, VeLiveAudioFrame frame) {}

    public static void notifyAudioFrameProcessed(VeLivePusherDef.VeLiveAudioFrameListener listener, VeLiveAudioFrame frame) {}

    @NonNull
    public static VeLivePusherDef.VeLiveAudioFrameSource createAudioFrameSource(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        // Builds a new source with the argument 0 on each call, whatever listener is passed,
        // including null.
        return new VeLivePusherDef.VeLiveAudioFrameSource(0);
    }
}
