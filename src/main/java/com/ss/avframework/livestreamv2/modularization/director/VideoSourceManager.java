/*
 * Bridges one capture source into a VideoMixer: the constructor creates an invisible mixer track
 * and subscribes to the capture's video track, onFrame mixes frames into that track only while
 * started, and release unsubscribes and removes the track.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.engine.VideoSink;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.mixer.VideoMixer;

class VideoSourceManager extends VideoSink implements IVideoSourceManager{
    private final int mTrackId;
    private final IVideoCapture mVideoCapture;
    private final VideoTrack mVideoTrack;
    private final VideoMixer mVideoMixer;
    /**
     * Set by start and cleared by stop; frames that arrive while it is false are dropped.
     */
    private boolean mStarted;

    private VideoSourceManager(IVideoCapture videoCapture, VideoMixer videoMixer) {
        mVideoMixer = videoMixer;
        // The track stays invisible until setMixerDescription changes it.
        mTrackId = videoMixer.createTrack(VideoMixer.VideoMixerDescription.INVISIABLE());
        mVideoCapture = videoCapture;
        mVideoTrack = videoCapture.getVideoTrack();
        mVideoTrack.addVideoSink(this);
    }

    public static IVideoSourceManager create(IVideoCapture videoCapture, VideoMixer videoMixer) {
        return new VideoSourceManager(videoCapture, videoMixer);
    }

    @Override
    public int getTrackId() {
        return mTrackId;
    }

    @Override
    public IVideoCapture getVideoCapture() {
        return mVideoCapture;
    }

    @Override
    protected void onFrame(VideoFrame videoFrame) {
        if(mStarted) {
            mVideoMixer.mixFrame(mTrackId, videoFrame);
        }
    }

    @Override
    protected void OnDiscardedFrame() {

    }

    @Override
    public void release() {
        // Stopping first means onFrame stops mixing into the track before it is removed.
        stop();
        mVideoTrack.removeVideoSink(this);
        mVideoMixer.removeTrack(mTrackId);
    }

    @Override
    public void setMixerDescription(VideoMixer.VideoMixerDescription description) {
        mVideoMixer.updateDescription(mTrackId, description);
    }

    @Override
    public void start() {
        mStarted = true;
    }

    @Override
    public void stop() {
        mStarted = false;
    }


}
