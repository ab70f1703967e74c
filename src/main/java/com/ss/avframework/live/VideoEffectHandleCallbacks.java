/*
 * Static hook for passing a video effect handle result of any type to a callback. The body is
 * empty.
 */
package com.ss.avframework.live;

public final class VideoEffectHandleCallbacks {
    public static void notifyEffectHandleResult(VeLivePusherDef.VeLiveVideoEffectHandleCallback callback, Object result) {}
}
