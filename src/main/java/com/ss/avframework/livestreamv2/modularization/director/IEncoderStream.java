/*
 * Describes an encoding and publishing stream. Callers add or remove publish URLs, wrap captures
 * in video source managers, and start encoding at a given width, height and frame rate. Mixed
 * frames and events come back through the callbacks set here. Statistics are written into a report
 * object supplied by the caller.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.engine.AudioTrack;
import com.ss.avframework.statics.StaticsReport;

import java.nio.Buffer;

public interface IEncoderStream {
    int EVENT_TYPE_MEDIA_ENCODE = 1;
    int EVENT_TYPE_TRANSPORT = 2;
    /**
     * The deprecated setters are still part of the contract, so every implementation must still
     * provide them.
     */
    @Deprecated
    void setOriginAudioTrack(AudioTrack audioTrack);

    @Deprecated
    void setOriginVideoSourceManager(IVideoSourceManager manager);

    void addPublishUrl(String url);

    void removePublishUrl(String url);

    IVideoSourceManager createVideoSourceManager(IVideoCapture videoCapture);

    void releaseVideoSourceManager(IVideoSourceManager manager);

    IVideoSourceManager[] getVideoSourceManagerList();

    void startPublish(String url);

    void stopPublish();

    void start(int w, int h, int fps);

    void stop();

    void release();

    EncoderStreamConfig getEncoderStreamConfig();

    boolean getLiveStreamReport(StaticsReport report);

    /**
     * Mixed output comes either as a raw buffer with size, rotation and timestamp, or as a full
     * VideoFrame, and implementers must handle both forms.
     */
    public interface IMixedFrameCallback {
        void onMixedFrameCallback(final Buffer buffer, final int width, final int height, final int rotation, final long timestamp);
        void onMixedFrameCallback(final VideoFrame videoFrame);
    }

    void setMixedFrameCallback(IMixedFrameCallback callback);

    public interface IEventObserver {
        void onEvent(int what, int agr1, int agr2, long agr3, String objMessage);
    }

    void setEventObserver(IEventObserver observer);
}
