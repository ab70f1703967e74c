/*
 * Mixes several video captures into one VideoTrack. Each capture is wrapped in a source manager
 * bound to the shared VideoMixer. start sets the mixer's output size, then adds a sink that feeds
 * mixed frames into an internal capturer backing the track. The track hands frames back to this
 * object, which passes them to the callback. A GL thread is locked at construction, and release
 * unlocks it and releases every manager and then the mixer.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.capture.video.VideoCapturer;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.engine.VideoProcessor;
import com.ss.avframework.engine.VideoSink;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.mixer.Mixer;
import com.ss.avframework.mixer.VideoMixer;
import com.ss.avframework.opengl.GLThread;
import com.ss.avframework.utils.SafeHandlerThreadPoolExecutor;
import com.ss.avframework.utils.TEBundle;

import java.util.ArrayList;
import java.util.List;

class VideoBlender extends VideoSink implements IVideoBlender {
    private final GLThread mVideoBlenderThread;
    private final VideoTrack mVideoTrack;
    /**
     * This capturer's lifecycle methods do nothing and its status is always 0, so frames reach the
     * track only through the mixer sink's onFrame calls.
     */
    private final BlenderVideoCapture mVideoCapture;
    /**
     * Guarded by synchronizing on the list itself, and released as a whole by release.
     */
    private final List<IVideoSourceManager> mVideoSourceMangerList;
    private final VideoMixer mVideoMixer;
    private final TEBundle mVideoMixerOpt;

    private VideoSink mVideoFrameCallback;
    /**
     * Non-null only between start and stop.
     */
    private VideoSink mMixerSink;
    private int mWidth;
    private int mHeight;
    private boolean mReleased;

    VideoBlender(MediaEngineFactory factory) {
        mVideoBlenderThread = SafeHandlerThreadPoolExecutor.lockGLThread("VideoBlender");
        mVideoBlenderThread.start();
        mVideoCapture = new BlenderVideoCapture();
        mVideoTrack = factory.createVideoTrack(mVideoCapture, "VideoBlender");

        mVideoSourceMangerList = new ArrayList<>();
        mVideoMixerOpt = new TEBundle();
        mVideoMixer = new VideoMixer();
        // Loads the mixer's current parameters into the bundle, so setupVideoMixParams changes
        // only the four keys it sets.
        mVideoMixer.getParameter(mVideoMixerOpt);
    }

    /**
     * Reads mWidth and mHeight, so start must assign them first; start(720, 1280, 30) sets
     * vmixer_width to 720 and vmixer_height to 1280.
     */
    private void setupVideoMixParams() {
        mVideoMixerOpt.setBool("draw_with_diff_size", true);
        mVideoMixerOpt.setInt("vmixer_width", mWidth);
        mVideoMixerOpt.setInt("vmixer_height", mHeight);
        mVideoMixerOpt.setBool("vmixer_planar_render", false);

        mVideoMixer.setParameter(mVideoMixerOpt);
    }

    public IVideoSourceManager createVideoSourceManager(IVideoCapture videoCapture) {
        IVideoSourceManager videoSourceManager = VideoSourceManager.create(videoCapture, mVideoMixer);
        synchronized (mVideoSourceMangerList) {
            // Registering the manager here lets release and releaseVideoSourceManager find it
            // later.
            mVideoSourceMangerList.add(videoSourceManager);
            return videoSourceManager;
        }

    }

    @Override
    public VideoTrack getVideoTrack() {
        return mVideoTrack;
    }

    @Override
    protected void OnDiscardedFrame() {
    }

    @Override
    protected void onFrame(VideoFrame videoFrame) {
        // The field is copied to a local so a concurrent set to null between the check and the
        // call cannot cause a null dereference.
        VideoSink videoSink = mVideoFrameCallback;
        if (videoSink != null) {
             videoSink.onFrameOnJava(videoFrame);
        }
    }

    @Override
    public synchronized void release() {
        if(mReleased) {
            return;
        }
        mReleased = true;

        stop();
        mVideoMixer.setEnable(false);
        mVideoTrack.release();
        SafeHandlerThreadPoolExecutor.unlockThread(mVideoBlenderThread);

        synchronized (mVideoSourceMangerList) {
            for (IVideoSourceManager sourceManager: mVideoSourceMangerList) {
                if (sourceManager != null) {
                    sourceManager.release();
                }
            }

            mVideoSourceMangerList.clear();
        }
        mVideoMixer.release();
    }

    @Override
    public void releaseVideoSourceManager(IVideoSourceManager videoSourceMgr) {
        synchronized (mVideoSourceMangerList) {
            // Only managers registered here are released, so an unknown or already removed manager
            // is ignored.
            if (mVideoSourceMangerList.contains(videoSourceMgr)) {
                mVideoSourceMangerList.remove(videoSourceMgr);
                videoSourceMgr.release();
            }
        }

    }

    @Override
    public void setOriginVideoSourceManager(IVideoSourceManager manager) {
        synchronized (mVideoSourceMangerList) {
            // A manager not created by this blender is ignored, and the mixer's origin track stays
            // the same.
            if (!mVideoSourceMangerList.contains(manager)) {
                return;
            }
            Mixer mixer = mVideoMixer;
            if (manager != null && mixer != null) {
                mixer.setOriginTrackIndex(manager.getTrackId());
            }
        }

    }

    public void setVideoCaptureEffect(VideoProcessor processor) {
        mVideoTrack.setVideoProcessor(processor);
    }

    public void setVideoFrameCallback(VideoSink videoSink) {
        mVideoFrameCallback = videoSink;
    }

    @Override
    public void start(int w, int h, int fps) {
        mWidth = w;
        mHeight = h;

        setupVideoMixParams();
        mVideoMixer.setEnable(true);
        // Every call adds a new sink, and stop() removes it.
        mMixerSink = new VideoSink() {
            @Override
            protected void OnDiscardedFrame() {

            }

            @Override
            protected void onFrame(VideoFrame videoFrame) {
                // The timestamp goes from nanoseconds to microseconds, so 33,000,000 ns becomes
                // 33,000 us.
                mVideoCapture.onFrame(videoFrame.getBuffer(), videoFrame.getRotatedWidth(),
                        videoFrame.getRotatedHeight(), videoFrame.getRotation(), videoFrame.getTimestampNs() / 1000);
            }
        };
        mVideoMixer.addVideoSink(mMixerSink);
        // Subscribes this blender to its own track, so frames from the capturer reach onFrame and
        // then the callback.
        mVideoTrack.addVideoSink(this);
    }

    @Override
    public void stop() {
        // The null check makes stop leave the mixer alone before start or on a second call, such
        // as when release follows an explicit stop.
        if (mMixerSink != null) {
            mVideoMixer.removeVideoSink(mMixerSink);
            mMixerSink = null;
        }
        mVideoTrack.removeVideoSink(this);
    }

    private static class BlenderVideoCapture extends VideoCapturer {

        @Override
        public void start(int width, int height, int fps) {
        }

        @Override
        public void stop() {
        }

        @Override
        public int status() {
            return 0;
        }

        @Override
        public int onFrame(VideoFrame.Buffer buffer, int rotatedWidth, int rotatedHeight, int rotation, long timestampUs) {
            return super.onFrame(buffer, rotatedWidth, rotatedHeight, rotation, timestampUs);
        }
    }
}
