/*
 * Static hooks for passing media player errors, progress, info bundles and completion to a
 * listener. All four bodies are empty, so calls have no effect, even with a null listener.
 */
package com.ss.avframework.live;

import android.os.Bundle;

public final class MediaPlayerCallbacks {
    public static void notifyError(VeLivePusherDef.VeLiveMediaPlayerListener listener, int error, String message) {}

    public static void notifyProgress(VeLivePusherDef.VeLiveMediaPlayerListener listener, long progress) {}

    public static void notifyInfo(VeLivePusherDef.VeLiveMediaPlayerListener listener, Bundle info) {}

    public static void notifyCompletion(VeLivePusherDef.VeLiveMediaPlayerListener listener) {}
}
