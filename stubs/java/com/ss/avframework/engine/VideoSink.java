// Stand-in for the Volcengine TTSDK video sink (com.ss.avframework.engine.VideoSink), which no registry
// here serves: the receiver a video track hands its frames to.
package com.ss.avframework.engine;

import com.ss.avframework.buffer.VideoFrame;

public abstract class VideoSink {
    protected abstract void onFrame(VideoFrame videoFrame);

    protected void OnDiscardedFrame() {
    }

    /** Entry the track calls for each frame. */
    public void deliverFrame(VideoFrame videoFrame) {
        onFrame(videoFrame);
    }
}
