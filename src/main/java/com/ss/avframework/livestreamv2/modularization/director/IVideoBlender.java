/*
 * Contract for combining several captures, each wrapped in a source manager, into one VideoTrack
 * whose frames go to a callback between start and stop.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import com.ss.avframework.engine.VideoSink;
import com.ss.avframework.engine.VideoTrack;

public interface IVideoBlender {
    IVideoSourceManager createVideoSourceManager(IVideoCapture videoCapture);

    VideoTrack getVideoTrack();

    void release();

    void releaseVideoSourceManager(IVideoSourceManager manager);

    void setOriginVideoSourceManager(IVideoSourceManager manager);

    void setVideoFrameCallback(final VideoSink callback);

    void start(int w, int h, int fps);

    void stop();
}
