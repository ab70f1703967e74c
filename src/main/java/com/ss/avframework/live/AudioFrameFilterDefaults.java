/*
 * Supplies an audio frame filter result that ignores its filter and both frames and always returns
 * 1.
 */
package com.ss.avframework.live;

public final class AudioFrameFilterDefaults {
    public static int processAudioFrame(VeLivePusherDef.VeLiveAudioFrameFilter filter,
            VeLiveAudioFrame srcFrame, VeLiveAudioFrame dstFrame) {
        return 1;
    }
}
