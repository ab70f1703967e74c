/*
 * Holds at most one pending snapshot request and answers it with a bitmap of the next frame passed
 * to shot.
 */
package com.ss.avframework.live.filter.video;

import android.graphics.Bitmap;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.utils.DebugHelper;

class VeLiveVideoSnapshot {

    private VeLivePusherDef.VeLiveSnapshotListener mListener;

    boolean isEnabled() {
        return mListener != null;
    }

    void setListener(VeLivePusherDef.VeLiveSnapshotListener listener) {
        mListener = listener;
    }

    void shot(VideoFrame input) {
        VeLivePusherDef.VeLiveSnapshotListener l = mListener;
        // The listener is cleared before conversion, so each request is answered at most once. If
        // conversion returns null, the listener is never called.
        mListener = null;
        if (l == null) {
            return;
        }

        Bitmap bitmap = DebugHelper.convertFromVideoFrame(input);
        if (bitmap != null) {
            l.onSnapshotComplete(bitmap);
        }
    }
}
