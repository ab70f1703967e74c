/*
 * Builds the video inputs the mixer combines, mirroring the audio side: stream id 1 wraps the
 * origin video track obtained through the manager's observer, 2 takes frames from the screen
 * recorder, and any other id takes frames the caller pushes. Streams are built on the bundle's
 * work handler and released there. ExternalVideoStream watches the size of pushed frames, restarts
 * its capturer when that size changes, and asks it to scale frames down to fit the push width and
 * height while keeping the aspect ratio. Each capturer hands frames to the engine through
 * VideoCapturer.onFrame.
 */
package com.ss.avframework.live.mixer;

import android.util.AndroidRuntimeException;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.capture.video.VideoCapturer;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.capture.video.VeLiveScreenRecorder;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.utils.ThreadUtils;
import com.ss.avframework.utils.TimeUtils;

import java.lang.ref.WeakReference;

abstract class VeLiveMixVideoStream {

    protected final VeLiveObjectsBundle mObjBundle;
    protected final VeLivePusherDef.VeLiveMixVideoLayout mLayout = new VeLivePusherDef.VeLiveMixVideoLayout();

    VeLiveMixVideoStream(VeLiveObjectsBundle bundle, int streamID) {
        mObjBundle = bundle;
        mLayout.streamId = streamID;
    }

    static VeLiveMixVideoStream CreateVideoStream(VeLivePusherConfiguration config,
                                           VeLiveObjectsBundle objectsBundle,
                                           VeLiveMixerManagerImp outer,
                                           int streamID) {
        // The one-element array lets the lambda assign the result; it is read right after the
        // invoke call returns.
        final VeLiveMixVideoStream[] stream = {null};
        // Fetched before branching, although id 1 never uses it.
        MediaEngineFactory mediaEngineFactory = objectsBundle.getMediaEngineFactory();
        if (streamID == 1) {
            ThreadUtils.invokeAtFrontUninterruptibly(objectsBundle.getWorkHandler(),
                    () -> stream[0] = new OriginVideoStream(objectsBundle, outer, streamID));
        } else if (streamID == 2) {
            if (null != mediaEngineFactory) {
                ThreadUtils.invokeAtFrontUninterruptibly(objectsBundle.getWorkHandler(),
                        () -> stream[0] = new ScreenVideoStream(objectsBundle, mediaEngineFactory, streamID));
            }
        } else {
            if (null != mediaEngineFactory) {
                ThreadUtils.invokeAtFrontUninterruptibly(objectsBundle.getWorkHandler(),
                        () -> stream[0] = new ExternalVideoStream(config, objectsBundle, mediaEngineFactory, streamID));
            }
        }
        // Null when no media engine factory exists for ids other than 1.
        return stream[0];
    }

    protected abstract VideoTrack getVideoTrack();

    /**
     * @param frame The frame to push to external video track.
     * @throws AndroidRuntimeException if pushExternalVideoFrame is invoked on a non-external video track.
     */
    abstract void pushExternalVideoFrame(VeLiveVideoFrame frame);

    abstract void release();

    private static class ScreenVideoStream extends VeLiveMixVideoStream {

        private VideoTrack mVideoTrack;
        private ScreenVideoCapturer mVideoCapturer;

        private ScreenVideoStream(final VeLiveObjectsBundle bundle, final MediaEngineFactory mediaEngineFactory, final int streamID) {
            super(bundle, streamID);
            mVideoCapturer = new ScreenVideoCapturer(bundle);
            // This calls the private start(), which registers with the screen recorder; the public
            // three-argument start throws.
            mVideoCapturer.start();
            mVideoTrack = mediaEngineFactory.createVideoTrack(mVideoCapturer);
        }

        @Override
        protected VideoTrack getVideoTrack() {
            return mVideoTrack;
        }

        @Override
        void pushExternalVideoFrame(VeLiveVideoFrame frame) {
            throw new AndroidRuntimeException("screen video stream does not accept external video frames.");
        }

        @Override
        void release() {
            // Off the work thread, release re-posts itself and returns immediately, so teardown
            // happens later on that thread.
            if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
                mObjBundle.getWorkHandler().post(this::release);
                return;
            }

            // Stopping unregisters the capturer from the screen recorder, so no more frames reach
            // the track before it is released.
            if (mVideoCapturer != null) {
                mVideoCapturer.stop();
                mVideoCapturer = null;
            }

            if (mVideoTrack != null) {
                mVideoTrack.release();
                mVideoTrack = null;
            }
        }
    }

    private static class OriginVideoStream extends VeLiveMixVideoStream {


        private final WeakReference<VeLiveMixerManagerImp> mOwner;

        OriginVideoStream(VeLiveObjectsBundle bundle, VeLiveMixerManagerImp outer, int streamID) {
            super(bundle, streamID);
            mOwner = new WeakReference<>(outer);
        }

        @Override
        protected VideoTrack getVideoTrack() {
            // Passing true asks the observer for the video origin track; the result is looked up
            // on every call, and null comes back once the manager or observer is gone.
            VeLiveMixerManagerImp.Observer observer =
                    null != mOwner.get() && null != mOwner.get().mMixObserver ? mOwner.get().mMixObserver.get() : null;
            return null != observer ? (VideoTrack) observer.getOriginTrack(true) : null;
        }

        @Override
        void pushExternalVideoFrame(VeLiveVideoFrame frame) {
            throw new AndroidRuntimeException("origin video stream does not accept external video frames.");
        }

        /**
         * The origin track is owned by the observer, so nothing is freed here.
         */
        @Override
        void release() {
            // do nothing
        }
    }

    private static class ExternalVideoStream extends VeLiveMixVideoStream {

        /**
         * Guards the capturer between the thread pushing frames and release on the work thread.
         */
        private final Object mLock = new Object();
        private PushBase mPushBase;
        private VideoTrack mVideoTrack;
        private ExternalVideoCapturer mVideoCapturer;
        /**
         * Last seen frame size; both start at 0, so the first frame with a nonzero size forces a
         * restart.
         */
        private int mWidth;
        private int mHeight;

        private ExternalVideoStream(final VeLivePusherConfiguration config, final VeLiveObjectsBundle bundle, final MediaEngineFactory mediaEngineFactory, final int streamID) {
            super(bundle, streamID);
            mPushBase = config.getExtraParams().mPushBase;
            mVideoCapturer = new ExternalVideoCapturer(bundle);
            mVideoTrack = mediaEngineFactory.createVideoTrack(mVideoCapturer);
        }

        @Override
        protected VideoTrack getVideoTrack() {
            return mVideoTrack;
        }

        @Override
        void pushExternalVideoFrame(VeLiveVideoFrame frame) {
            boolean restart = false;

            // capture size switch
            if (mWidth != frame.getWidth() || mHeight != frame.getHeight()) {
                mWidth = frame.getWidth();
                mHeight = frame.getHeight();
                restart = true;
            }

            // The output size defaults to the frame size when the frame already fits inside the
            // push size.
            int scaleWidth = mWidth;
            int scaleHeight = mHeight;

            // output size switch
            if (mWidth > mPushBase.getWidth() || mHeight > mPushBase.getHeight()) {
                // Cross-multiplying compares aspect ratios without division; a frame wider than
                // the target is bound by width, otherwise by height.
                if (mWidth * mPushBase.getHeight() > mHeight * mPushBase.getWidth()) {
                    scaleWidth = mPushBase.getWidth();
                    scaleHeight = scaleWidth * mHeight / mWidth;
                } else {
                    scaleHeight = mPushBase.getHeight();
                    scaleWidth = scaleHeight * mWidth / mHeight;
                }
                // This is set for every oversized frame, not only when the size changes, so each
                // such frame re-adapts the capturer.
                restart = true;
            }

            synchronized (mLock) {
                if (mVideoCapturer != null) {
                    if (restart) {
                        mVideoCapturer.stop();
                        // start and stop do nothing in ExternalVideoCapturer; adaptOutputFormat is
                        // what applies the scaled size.
                        mVideoCapturer.start(mWidth, mHeight, -1);
                        mVideoCapturer.adaptOutputFormat(scaleWidth, scaleHeight, -1);
                    }
                    mVideoCapturer.onFrame(frame);
                }
            }
        }

        @Override
        synchronized void release() {
            if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
                mObjBundle.getWorkHandler().post(this::release);
                return;
            }

            // Holding mLock means a push that is in progress finishes before the capturer is
            // released, and later pushes see null and drop the frame.
            synchronized (mLock) {
                if (mVideoCapturer != null) {
                    mVideoCapturer.stop();
                    mVideoCapturer.release();
                    mVideoCapturer = null;
                }

                if (mVideoTrack != null) {
                    mVideoTrack.release();
                    mVideoTrack = null;
                }
            }
        }
    }

    private static class ExternalVideoCapturer extends VideoCapturer {

        private final VeLiveObjectsBundle mObjBundle;

        ExternalVideoCapturer(final VeLiveObjectsBundle bundle) {
            super();
            mObjBundle = bundle;
        }

        @Override
        public void start(int width, int height, int fps) {
            // do nothing
        }

        @Override
        public void stop() {
            // do nothing
        }

        @Override
        public int status() {
            return 0;
        }

        /**
         * Converts the SDK frame to an engine frame and feeds the base onFrame; illegal frames or
         * failed conversions are dropped.
         */
        void onFrame(final VeLiveVideoFrame frame) {
            if (!frame.checkFrameLegal()) return;
            // The timestamp comes from the wall clock at push time in milliseconds and is passed
            // on in microseconds, multiplied by 1000.
            final long timestampMs = TimeUtils.currentTimeMs();
            final VideoFrame videoFrame = frame.toAVFVideoFrame(mObjBundle, null, false, timestampMs);
            if (videoFrame == null) {
                return;
            }
            onFrame(videoFrame.getBuffer(), videoFrame.getRotatedWidth(), videoFrame.getRotatedHeight(),
                    videoFrame.getRotation(), timestampMs * 1000L);
            // The converted frame is released once its buffer has been handed to the base class.
            videoFrame.release();
        }
    }

    private static class ScreenVideoCapturer extends VideoCapturer implements VeLiveScreenRecorder.ScreenCaptureObserver {

        /**
         * 0 initial, 1 started, 2 stopped, negative for a capture error.
         */
        private int mStatus = 0;
        private final VeLiveObjectsBundle mObjBundle;

        @Override
        public int onFrame(VideoFrame.Buffer buffer, int width, int height, int rotation, long timestamp) {
            // Frames arriving while not started are refused with -1 instead of reaching the track.
            if (mStatus != 1) return -1;
            return super.onFrame(buffer, width, height, rotation, timestamp);
        }

        @Override
        public void onVideoCaptureError(int error, Exception exception) {
            // Forcing a negative value keeps every error distinct from the started and stopped
            // states whatever sign the recorder reports.
            mStatus = -1 * Math.abs(error);
        }

        @Override
        public void onVideoCaptureStarted() {
            mStatus = 1;
        }

        @Override
        public void onVideoCaptureStopped() {
            mStatus = 2;
        }

        @Override
        public void onVideoCaptureInfo(int info, int width, int height, String extra) {
            // do nothing
        }

        ScreenVideoCapturer(VeLiveObjectsBundle bundle) {
            super();
            mObjBundle = bundle;
        }

        @Override
        public void start(int width, int height, int fps) {
            // Screen capture size comes from the recorder, so the sized start is rejected;
            // ScreenVideoStream uses the private start() instead.
            throw new AndroidRuntimeException("use another overloaded version of method start.");
        }

        private void start() {
            // Starting only subscribes to the bundle's screen recorder; with no recorder the
            // status stays 0 and no frames arrive.
            VeLiveScreenRecorder screenRecorder = mObjBundle.getScreenRecorder();
            if (screenRecorder != null) {
                screenRecorder.addObserver(this);
            }
        }

        @Override
        public void stop() {
            VeLiveScreenRecorder screenRecorder = mObjBundle.getScreenRecorder();
            if (screenRecorder != null) {
                screenRecorder.removeObserver(this);
            }
        }

        @Override
        public int status() {
            return mStatus;
        }
    }
}
