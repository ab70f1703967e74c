/*
 * Supplies a video frame filter result that ignores its filter and both frames and always returns
 * 1.
 */
package com.ss.avframework.live;

public final class VideoFrameFilterDefaults {
    public static int processVideoFrame(VeLivePusherDef.VeLiveVideoFrameFilter videoFrameFilter,
            VeLiveVideoFrame srcFrame, VeLiveVideoFrame dstFrame) {
        return 1;
    }
}
