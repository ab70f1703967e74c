/*
 * Static hook for reporting a video effect error code and message to a callback. The body is
 * empty.
 */
package com.ss.avframework.live;

public final class VideoEffectCallbacks {
    public static void notifyEffectError(VeLivePusherDef.VeLiveVideoEffectCallback callback, int errorCode, String errorMessage) {}
}
