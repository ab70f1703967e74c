/*
 * Static hooks for passing audio and video frames to a media player frame listener. Both bodies
 * are empty.
 */
package com.ss.avframework.live;

public final class MediaPlayerFrameCallbacks {
    public static void notifyAudioFrame(VeLivePusherDef.VeLiveMediaPlayerFrameListener frameListener, VeLiveAudioFrame audioFrame) {}

    public static void notifyVideoFrame(VeLivePusherDef.VeLiveMediaPlayerFrameListener frameListener, VeLiveVideoFrame videoFrame) {}
}
