/*
 * Drives the video capture stage of a live pusher: it picks and starts one capturer (camera,
 * screen, external, static image or last frame), feeds its frames into a VideoTrack, and fans
 * frames out to a render view and to captured/processed frame listeners. Public calls post their
 * work to a shared work-thread handler, where the track and capturer are built, switched and torn
 * down. Capturer callbacks come back through the observer methods, which move a CommonStatus that
 * ends in a sticky error or ENDED state. The nested base class turns texture frames into buffers
 * on the capture handler, with timestamps made to rise steadily across capturer switches.
 */
package com.ss.avframework.live.capture.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;

import com.ss.avframework.buffer.GlTextureFrameBuffer;
import com.ss.avframework.buffer.TextureBufferImpl;
import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.capture.video.VideoCapturer;
import com.ss.avframework.engine.MediaEncodeStream;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.engine.MediaTrack;
import com.ss.avframework.engine.VideoSink;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.mediastream.VeLiveMediaStreamWrapper;
import com.ss.avframework.live.render.VeLiveRenderView;
import com.ss.avframework.live.sdkparams.CaptureBase;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.live.statistics.VeLiveObserverWrapper;
import com.ss.avframework.live.statistics.VeLivePusherStatisticsExt;
import com.ss.avframework.live.utils.CommonStatus;
import com.ss.avframework.opengl.GlRenderDrawer;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.TEBundle;
import com.ss.avframework.utils.ThreadUtils;
import com.ss.avframework.utils.TimeUtils;
import com.ss.avframework.utils.VideoFrameStatics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the VideoCapturer that owns the track, the capturer observer, and the status observer
 * for its own mStatus wrapper.
 */
public class VeLiveVideoCapture extends VideoCapturer implements
        VideoCapturer.VideoCapturerObserver,
        CommonStatus.StatusChangeObserver {
    private static final String TAG = "VeLiveVideoCapture";

    /**
     * Shared holder for the work handler, observer wrapper, engine factory and other components;
     * the constructor registers this object in it so nested capturers can find their owner.
     */
    private final VeLiveObjectsBundle mObjBundle;
    private final CaptureBase.VideoCaptureParams mCaptureConfig;
    private VideoTrack mVideoTrack;
    private final CommonStatus.StatusWrapper mStatus;
    private final Handler mWorkThreadHandler;

    private View mView;
    private VeLiveRenderView mRenderView;
    private final VeLivePusherConfiguration mConfig;

    /**
     * Sink added to the track after the video processor, so it receives frames that have already
     * been filtered.
     */
    private ProcessedVideoFrameListener mProcessedListener;

    /**
     * Listener lists are read from capture and sink threads and changed from callers, so every
     * access locks on the list itself.
     */
    private final ArrayList<VeLivePusherDef.VeLiveVideoFrameListener> mCapturedListeners = new ArrayList<>();
    private final ArrayList<VeLivePusherDef.VeLiveVideoFrameListener> mProcessedListeners = new ArrayList<>();

    /**
     * Pending switch step; it is set by doSwitchVideoCapture and consumed once by
     * onVideoCaptureStopped, so a new capturer starts only after the old one reports it has
     * stopped.
     */
    private Runnable mSwitchVideoCapturerRunnable;
    /**
     * Device type named in the stopped info report.
     */
    VeLivePusherDef.VeLiveVideoCaptureType mOnStoppingDevice;
    /**
     * Last timestamp handed out by any capturer; it lives here, not in a capturer, so timestamps
     * keep rising when one capturer replaces another.
     */
    private long mLastUnifiedPtsUs;

    /**
     * Scaled and flipped copy made by updateCustomImage; each new static image capturer gets it on
     * creation.
     */
    private Bitmap mCustomImage;
    /**
     * Read by capturers through isMirrorEnabled.
     */
    private boolean mCaptureHorMirror;

    public static final int VIDEO_CAPTURE_ERROR_OK                = 0;
    public static final int VIDEO_CAPTURE_ERROR_NOT_LIVE         = -1;
    public static final int VIDEO_CAPTURE_ERROR_PARAM_ILLEGAL    = -2;
    public static final int VIDEO_CAPTURE_ERROR_TEXTURE_INVALID   = -3;
    public static final int VIDEO_CAPTURE_ERROR_START_EXCEPTION   = -4;
    public static final int VIDEO_CAPTURE_ERROR_ERROR_BASE = -1000;

    public static final int VIDEO_CAPTURE_INFO_CAMERA_OPEN_INFO = 1;

    /**
     * The license check runs after STATUS_INIT is set; a failure puts mStatus into an error state,
     * and start() then does nothing because it needs INIT or STOPPING.
     */
    public VeLiveVideoCapture(VeLivePusherConfiguration config, VeLiveObjectsBundle bundle) {
        mConfig = config;
        mCaptureConfig = mConfig.getExtraParams().captureBase.videoCapture;
        mObjBundle = bundle;
        mObjBundle.setVideoCapture(this);
        mWorkThreadHandler = bundle.getWorkHandler();
        mStatus = new CommonStatus.StatusWrapper(this);
        mStatus.setStatus(CommonStatus.STATUS_INIT);

        // 校验一下license
        if(!VeLiveObserverWrapper.checkLicense()) {
            mStatus.setStatus(CommonStatus.GetErrorStatus(
                    VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherInvalidLicense.value()));
        }
    }

    /**
     * Capture info callbacks are ignored.
     */
    @Override
    public void onVideoCaptureInfo(int infoID, int cameraOpenStatus, int errorCode, String msg) {}

    /**
     * Maps the capturer's code into a status error code that cannot collide with the other ranges:
     * a negative code moves down by 100 (for example -3 gives -103), and a zero or positive code
     * becomes -200 minus it (for example 5 gives -205).
     */
    @Override
    public void onVideoCaptureError(int error, Exception e) {
        mWorkThreadHandler.post(()->{
            mStatus.setStatus(CommonStatus.GetErrorStatus(
                    error < 0 ? error - 100 :  - 200 - error));
            mObjBundle.getObserverWrapper().onError(
                    VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherVideoCaptureError.value(), mStatus.getStatus()
                            .value(), "onVideoCaptureError code "+error, e);
            VeLiveVideoCaptureStatisticsProxy statisticsProxy = mObjBundle.getVCapStatProxy();
            // The statistics proxy may be absent, so the raw capturer code is recorded only when
            // one exists.
            if(statisticsProxy != null) {
                statisticsProxy.setDeviceOpenErrorCode(error);
            }
        });

    }

    public void updateCaptureVideoResolution(int width, int height) {}

    /**
     * A late start callback must not revive a capture that already failed or was released, so
     * error and ENDED states are left untouched.
     */
    @Override
    public void onVideoCaptureStarted() {
        mWorkThreadHandler.post(()->{
            if (mStatus.getStatus().isErrorStatus() || mStatus.getStatus() == CommonStatus.STATUS_ENDED) {
                return;
            }

            mStatus.setStatus(CommonStatus.STATUS_STARTED);
            mObjBundle.getObserverWrapper().onInfo
                    (202, 0, null
                            , mCaptureConfig.device);
            AVLog.iow(TAG, "onVideoCaptureStarted "+mCaptureConfig.device);
        });
    }

    /**
     * The stop callback also completes a pending switch. If the switch task exists, it runs
     * instead of setting STOPPED, because it starts a new capturer that sets its own STARTING
     * status.
     */
    @Override
    public void onVideoCaptureStopped() {
        Runnable onStoppedTask = ()->{
            if (!mStatus.getStatus().isErrorStatus()) {
                mObjBundle.getObserverWrapper().onInfo(
                        203, 0, null
                        , mOnStoppingDevice);
                AVLog.iow(TAG, "onVideoCaptureStopped "+mOnStoppingDevice);
                Runnable swRunnable = mSwitchVideoCapturerRunnable;
                mSwitchVideoCapturerRunnable = null;
                if(swRunnable != null) {
                    swRunnable.run();
                    // can not update 'mStatus' here
                } else {
                    mStatus.setStatus(CommonStatus.STATUS_STOPPED);
                }
            }
        };

        // If the handler no longer accepts posts, for example after its looper quit, the task runs
        // on the calling thread so the stop still completes.
        if(!mWorkThreadHandler.post(onStoppedTask)) {
            onStoppedTask.run();
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addProcessedFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        synchronized (mProcessedListeners) {
            if(!mProcessedListeners.contains(listener))
                mProcessedListeners.add(listener);
        }
    }

    public void addCapturedFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        synchronized (mCapturedListeners) {
            if(!mCapturedListeners.contains(listener))
                mCapturedListeners.add(listener);
        }
    }

    /**
     * Removes the listener from both lists, because it may have been registered as captured,
     * processed or both.
     */
    public void removeFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        synchronized (mCapturedListeners) {
            mCapturedListeners.remove(listener);
        }
        synchronized (mProcessedListeners) {
            mProcessedListeners.remove(listener);
        }
    }

    // should called in 'mWorkThreadHandler'
    private boolean createVideoTrack() {
        // Returns false only when the factory yields no track. With no factory it returns true and
        // mVideoTrack stays null. On success the filter manager is set as processor and the render
        // view and processed-frame sink are attached.
        MediaEngineFactory engineFactory = mObjBundle.getMediaEngineFactory();
        if(engineFactory != null) {
            mVideoTrack = engineFactory.createVideoTrack(this);
            if(mVideoTrack == null) {
                return false;
            }
            mVideoTrack.setVideoProcessor(mObjBundle.getVideoFrameFilterManager());
            if(mRenderView != null) {
                mVideoTrack.addVideoSink(mRenderView);
            }
            if(mProcessedListener == null) {
                mProcessedListener = new ProcessedVideoFrameListener();
            }
            mVideoTrack.addVideoSink(mProcessedListener);
        }
        return true;
    }

    // should called in 'mWorkThreadHandler'
    private void destroyVideoTrack() {
        // Sinks are detached before the processed listener is released and before the track itself
        // is released, so the track does not deliver into a released sink.
        if(mVideoTrack != null && mRenderView != null) {
            mVideoTrack.removeVideoSink(mRenderView);
        }
        if(mVideoTrack != null && mProcessedListener != null) {
            mVideoTrack.removeVideoSink(mProcessedListener);
        }
        if(mProcessedListener != null) {
            mProcessedListener.release();
            mProcessedListener = null;
        }
        if(mVideoTrack != null) {
            mVideoTrack.setVideoProcessor(null);
            mVideoTrack.release();
            mVideoTrack = null;
        }
    }

    // should called in 'mWorkThreadHandler'
    private VeLiveVideoCaptureBase mVideoCapturer;
    /**
     * Sets STARTING, reports info 201, then builds the capturer for the configured device.
     * LastFrame is refused here, so that type is reached only through doSwitchVideoCapture, which
     * supplies a prebuilt capturer. Any exception from start, including a null capturer when no
     * case assigned one, becomes an error status: PARAM_ILLEGAL when the field is null, otherwise
     * TEXTURE_INVALID.
     */
    private void createVideoCapturer() {
        mStatus.setStatus(CommonStatus.STATUS_STARTING);
        mObjBundle.getObserverWrapper().onInfo(201, 0, null);

        switch (mCaptureConfig.device) {
            case VeLiveVideoCaptureFrontCamera:
            case VeLiveVideoCaptureBackCamera:
            case VeLiveVideoCaptureDualCamera:
                mVideoCapturer = new VeLiveCameraVideoCapturer(mConfig, mObjBundle, mCaptureConfig.device);
                break;

            case VeLiveVideoCaptureScreen:
                mVideoCapturer = new VeLiveScreenRecorder.ScreenVideoCapturer(mConfig, mObjBundle);
                break;

            case VeLiveVideoCaptureExternal:
                mVideoCapturer = new VeLiveExternalVideoCapturer(mConfig, mObjBundle);
                break;
            case VeLiveVideoCaptureCustomImage:
            case VeLiveVideoCaptureDummyFrame:
            {
                // Static image and dummy-frame capturers get the current custom image right away;
                // it may still be null if updateCustomImage was never called.
                VeLiveStaticImageCapturer imageCapturer = new VeLiveStaticImageCapturer(mConfig, mObjBundle);
                mVideoCapturer = imageCapturer;
                imageCapturer.updateCustomImage(mCustomImage);
            }
                break;
            case VeLiveVideoCaptureLastFrame:
                throw new AndroidRuntimeException("You can only switch video capture type to " +
                        "VeLiveVideoCaptureLastFrame");
            default:
                break;
        }

        try {
            mVideoCapturer.start(mCaptureConfig.getWidth(),
                    mCaptureConfig.getHeight(), mCaptureConfig.fps);
        } catch (Exception e) {
            int errCode = mVideoCapturer == null ? VIDEO_CAPTURE_ERROR_PARAM_ILLEGAL : VIDEO_CAPTURE_ERROR_TEXTURE_INVALID;
            mStatus.setStatus(CommonStatus.GetErrorStatus(errCode));
            mObjBundle.getObserverWrapper().onError(
                    VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherVideoCaptureError.value(), mStatus.getStatus()
                            .value(), "create VideoCapturer failed", null);
        }
    }

    // should called in 'mWorkThreadHandler'
    private void destroyVideoCapturer() {
        // Sets STOPPING before stop() so the asynchronous stopped callback can move the status on
        // to STOPPED.
        if(mVideoCapturer != null) {
            mStatus.setStatus(CommonStatus.STATUS_STOPPING);
            mVideoCapturer.stop();
            mVideoCapturer.release();
            mVideoCapturer = null;
        }
    }

    /**
     * Returns the status to keep. A null or unchanged value keeps the old one, ENDED never
     * changes, and an error can only move to ENDED. For example, error to STARTED keeps the error,
     * while error to ENDED is accepted and reported.
     */
    @Override
    public CommonStatus onStatusChange(CommonStatus oldStatus, CommonStatus newStatus) {
        if(newStatus == null || oldStatus == newStatus) {
           return oldStatus;
        }
        if(oldStatus == CommonStatus.STATUS_ENDED) {
            return oldStatus;
        } else if(oldStatus.isErrorStatus() && newStatus != CommonStatus.STATUS_ENDED) {
            return oldStatus;
        }
        Runnable callRunnable = ()->{
            VeLiveMediaStreamWrapper wrapper = mObjBundle.getMediaStreamWrapper();
            if(wrapper != null) {
                wrapper.onCaptureStatusChange(true, newStatus, mVideoTrack);
            }
        };

        // The media stream wrapper is always told on the work thread, either by posting or by
        // running directly when the caller is already there.
        if(mWorkThreadHandler.getLooper().getThread() != Thread.currentThread()) {
            mWorkThreadHandler.post(callRunnable);
        } else {
            callRunnable.run();
        }
        return newStatus;
    }

    // should called in 'mWorkThreadHandler'
    private void doStartVideoSource(VeLivePusherDef.VeLiveVideoCaptureType type) {
        // Runs only on a fresh start, with status INIT and no track. This makes repeated start
        // posts harmless. The device type is stored before createVideoCapturer because that method
        // switches on it.
        if(mStatus.getStatus() == CommonStatus.STATUS_INIT && mVideoTrack == null) {
            if (!createVideoTrack()) {
                mStatus.setStatus(CommonStatus.GetErrorStatus(VIDEO_CAPTURE_ERROR_NOT_LIVE));
                mObjBundle.getObserverWrapper().onError(
                        VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherVideoCaptureError.value(),
                        mStatus.getStatus().value(), "create VideoTrack failed", null);
                return;
            }
            final PushBase pushBase = mConfig.getExtraParams().mPushBase;
            // The output format comes from the push settings' adapted capture size and fps, not
            // from the capture size used by the capturer.
            adaptOutputFormat(pushBase.getCapAdaptedWidth(),
                    pushBase.getCapAdaptedHeight(),
                    pushBase.fps);
            mCaptureConfig.device = type;
            createVideoCapturer();
        }
    }

    public boolean getAdaptedVideoResolution(int[] outWH) {
        return false;
    }

    // should called in 'mWorkThreadHandler'
    private void doSwitchVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType newType) {
        // Ignored unless capture is starting or started, or when the target equals the current
        // device.
        if ((mStatus.getStatus() != CommonStatus.STATUS_STARTING && mStatus.getStatus() != CommonStatus.STATUS_STARTED)
                || mCaptureConfig.device == newType) {
            return;
        }
        AVLog.iod(TAG, "switch video source from "+ mCaptureConfig.device +" to "+newType);

        // 同一模块的相同设备切换不需要重新创建capture
        if (mCaptureConfig.device.isCameraCapture() && newType.isCameraCapture() &&
                (mVideoCapturer instanceof VeLiveCameraVideoCapturer)) {
            mCaptureConfig.device = newType;
            ((VeLiveCameraVideoCapturer) mVideoCapturer).switchCamera();
            return;
        }
        if(mCaptureConfig.device.isStaticImageCapture() && newType.isStaticImageCapture() &&
                (mVideoCapturer instanceof VeLiveStaticImageCapturer)
        ) {
            mCaptureConfig.device = newType;
            ((VeLiveStaticImageCapturer) mVideoCapturer).switchStaticImage();
            return;
        }

        // 获取切换到某些设备时动态替换掉capturer
        VeLiveStaticImageCapturer dynamicStaticImageCapturer = null;

        // 从动态capture切到非动态capture，需要一个callback, 决定何时才生成新的capturer
        if( !mCaptureConfig.device.isStaticImageCapture() &&
                newType == VeLivePusherDef.VeLiveVideoCaptureType.VeLiveVideoCaptureLastFrame) {
            dynamicStaticImageCapturer = new VeLiveStaticImageCapturer(mConfig, mObjBundle);
        }

        final VeLiveStaticImageCapturer lastFrameCapturer = dynamicStaticImageCapturer;
        // The task releases the old capturer and starts either the prebuilt last-frame capturer or
        // a new one for the stored device type. It reads mCaptureConfig.device when it runs, after
        // it has been set to newType below.
        mSwitchVideoCapturerRunnable = () -> {
            if (mVideoCapturer != null) {
                mVideoCapturer.release();
                mVideoCapturer = null;
            }
            // start新的capturer
            if (lastFrameCapturer != null) {
                mVideoCapturer = lastFrameCapturer;
                lastFrameCapturer.start(mCaptureConfig.getWidth(),
                        mCaptureConfig.getHeight(), mCaptureConfig.fps);
            } else {
                createVideoCapturer();
            }
        };
        boolean stopRes = false;
        // The frame copy must happen before stop(), while the current capturer still holds its
        // last frame.
        if(mVideoCapturer != null) {
            // 这个时候要调用跟当前的capturer的copyCurrentFrame动作，给到拷贝动作
            if(lastFrameCapturer != null) {
                // 把当前frame拷贝给最后一帧capturer
                mVideoCapturer.copyCurrentFrame(
                        lastFrameCapturer.mDrawer,
                        lastFrameCapturer.mFrameBuffer);
            }

            mVideoCapturer.stop();
            // True when a capturer was stopped and the switch task is still waiting;
            // onVideoCaptureStopped then runs it.
            stopRes = mSwitchVideoCapturerRunnable != null;
        }
        mCaptureConfig.device = newType;
        // 未stop时直接执行切换，否则在stopped回调中执行真正切换动作
        if (!stopRes && mSwitchVideoCapturerRunnable != null) {
            mSwitchVideoCapturerRunnable.run();
            mSwitchVideoCapturerRunnable = null;
        }
    }

    // should called in 'mWorkThreadHandler'
    private void doSetRenderView(View view) {
        // Any previous render view is detached and released first, so only one view is a sink at a
        // time.
        destroyRenderView();
        mView = view;
        if(view != null) {
            mRenderView = new VeLiveRenderView(view, true,
                    nanos -> {
                        mObjBundle.getObserverWrapper().onFirstFrame(
                                true, VeLivePusherDef.VeLiveFirstFrameType.VeLiveFirstRenderFrame, nanos);
                    });
            if(mVideoTrack != null) {
                mVideoTrack.addVideoSink(mRenderView);
            }
        }
    }

    // should called in 'mWorkThreadHandler'
    private void destroyRenderView() {
        // mView is cleared along with the render view, so restart will not reattach a view that
        // was removed.
        if(mRenderView != null) {
            if(mVideoTrack != null) {
                mVideoTrack.removeVideoSink(mRenderView);
            }
            mRenderView.release();
            mRenderView = null;
            mView = null;
        }
    }

    private class ProcessedVideoFrameListener extends VideoSink {

        @Override
        protected void OnDiscardedFrame() {

        }

        @Override
        protected void onFrame(VideoFrame frame) {
            // Reads the listener list through the bundle's registered capture object. The empty
            // check outside the lock only skips the work; the copy made under the lock lets
            // listeners add or remove themselves during dispatch.
            VeLiveVideoCapture videoCapture = mObjBundle.getVideoCapture();
            if (videoCapture.mProcessedListeners.isEmpty()) {
                return;
            }
            ArrayList<VeLivePusherDef.VeLiveVideoFrameListener> listeners;
            synchronized (videoCapture.mProcessedListeners) {
                listeners = new ArrayList<>(videoCapture.mProcessedListeners);
            }
            // One wrapper is shared by all listeners and released after the last one returns, so
            // listeners must not keep it past their callback.
            VeLiveVideoFrame frameWrapper = VeLiveVideoFrame.fromAVFVideoFrame(frame);
            for (VeLivePusherDef.VeLiveVideoFrameListener listener : listeners) {
                listener.onCaptureVideoFrame(frameWrapper);
            }
            frameWrapper.release();
        }
    }

    /**
     * Accepts only INIT or STOPPING; doStartVideoSource then still requires INIT with no track, so
     * a call made during STOPPING does nothing unless the status has returned to INIT by the time
     * it runs.
     */
    public void start(VeLivePusherDef.VeLiveVideoCaptureType type) {
        if (mStatus.getStatus() == CommonStatus.STATUS_INIT || mStatus.getStatus() == CommonStatus.STATUS_STOPPING) {
            mWorkThreadHandler.post(() -> doStartVideoSource(type));
        }
    }

    /**
     * The size-based overload is blocked; callers pick a source type through start(type).
     */
    @Override
    public void start(int width, int height, int fps) {
        throw new AndroidRuntimeException("use another overloaded version of method start.");
    }

    /**
     * Waits for a running or stopping capture to settle by reposting itself every 100 ms. The
     * counter is tested at 5, 4, 3, 2 and 1, so there are at most five reposts (about 500 ms)
     * before the state check below. If the status is not INIT by then, the capture is marked
     * NOT_LIVE.
     */
    public void restart() {
        int[] RetryCount = new int[] {5};
        Runnable[] RunnableRef = new Runnable[1];
        RunnableRef[0] = () -> {
            if (RetryCount[0]-- > 0
                    && (mStatus.getStatus() == CommonStatus.STATUS_STARTED
                    || mStatus.getStatus() == CommonStatus.STATUS_STARTING
                    || mStatus.getStatus() == CommonStatus.STATUS_STOPPING)) {
                mWorkThreadHandler.postDelayed(RunnableRef[0], 100);
                return;
            }
            if (!mStatus.getStatus().isErrorStatus() && mStatus.getStatus() != CommonStatus.STATUS_ENDED) {
                if (mStatus.getStatus() != CommonStatus.STATUS_INIT) {
                    mStatus.setStatus(CommonStatus.GetErrorStatus(VIDEO_CAPTURE_ERROR_NOT_LIVE));
                    return;
                }
                // in 'mWorkThreadHandler'
                doStartVideoSource(mCaptureConfig.device);
                // The previous view is attached again to the new track, and its visibility is
                // toggled on the main thread to trigger a refresh.
                if(mView != null) {
                    setRenderView(mView);
                    // toggle visibility on the main thread to refresh the view
                    (new Handler(Looper.getMainLooper())).post(() ->{
                        if(mView != null) {
                            int visibility = mView.getVisibility();
                            mView.setVisibility(View.INVISIBLE);
                            mView.setVisibility(visibility);
                        }
                    });
                }
            }
        };

        mWorkThreadHandler.post(RunnableRef[0]);
    }

    /**
     * Teardown is posted, so the capturer and track are destroyed later on the work thread.
     */
    @Override
    public void stop() {
        mWorkThreadHandler.post(() -> doStopVideoSource());
    }

    /**
     * The same state check runs again on the work thread, because the status may change before the
     * posted task runs.
     */
    public void switchVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType newType) {
        if ((mStatus.getStatus() != CommonStatus.STATUS_STARTING && mStatus.getStatus() != CommonStatus.STATUS_STARTED)) {
            return;
        }
        mWorkThreadHandler.post(() -> doSwitchVideoCapture(newType));
    }

    // should called in 'mWorkThreadHandler'
    private void doStopVideoSource() {
        // With no track there is nothing to stop; this also makes repeated stop or release calls
        // harmless.
        if (mVideoTrack == null) {
            return;
        }
        destroyVideoCapturer(); // 会将mStatus置为stopping
        destroyVideoTrack();
    }

    @Override
    public float getInCapFps() {
        if (mVideoCapturer != null) {
            return mVideoCapturer.getInCapFps();
        }
        return 0.0f;
    }

    /**
     * Frames are accepted only while the active capturer is the external one; otherwise NOT_LIVE
     * is returned.
     */
    public int pushExternalVideoFrame(VeLiveVideoFrame frame) {
        if (mVideoCapturer != null && mVideoCapturer instanceof VeLiveExternalVideoCapturer) {
            return ((VeLiveExternalVideoCapturer) mVideoCapturer).pushExternalVideoFrame(frame);
        }
        return VIDEO_CAPTURE_ERROR_NOT_LIVE;
    }

    public void setCaptureMirror(boolean mirror) {
        mCaptureHorMirror = mirror;
    }

    /**
     * Scales the bitmap to the capture size and flips it vertically. For example, a 640x360 bitmap
     * with a 1280x720 capture gets scale 2 on both axes and then a y scale of -1, giving a flipped
     * 1280x720 copy. A bitmap already at capture size is only flipped.
     */
    public void updateCustomImage(Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }
        Matrix thumbMat = new Matrix();
        thumbMat.reset();
        if(bitmap.getWidth() == mCaptureConfig.getWidth() &&
                bitmap.getHeight() == mCaptureConfig.getHeight()) {
        } else {
            final float scaleX = (float) mCaptureConfig.getWidth()  /(float) bitmap.getWidth();
            final float scaleY = (float) mCaptureConfig.getHeight() / (float) bitmap.getHeight();
            thumbMat.postScale(scaleX, scaleY);
        }
        thumbMat.postScale(1.0f, -1.0f);
        mCustomImage = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),
                thumbMat,true);
        // A running static image capturer gets the new image at once; later ones get it from
        // createVideoCapturer.
        if (mCustomImage != null && mVideoCapturer instanceof VeLiveStaticImageCapturer) {
            ((VeLiveStaticImageCapturer) mVideoCapturer).updateCustomImage(mCustomImage);
        }
    }

    void fillStatistics(VeLivePusherStatisticsExt.StaticsReportExt reportExt, VeLivePusherStatisticsExt statistics) {
        // Reads the field once into a local, because the work thread may clear it during teardown.
        MediaTrack track = mVideoTrack;

        if(track != null) {
            track.getStaticsReport(reportExt);
            // Preview and output capture fps are both reported as the track source's deliver rate.
            statistics.previewFps = statistics.outCapFps = reportExt.getVideoSourceDeliverFps();
            statistics.sourceDropFps = reportExt.getVideoSourceDropFps();
            statistics.videoFilterCostTime = reportExt.getCostTimeProessPerFrame();
        }
        if(mVideoCapturer != null) {
            // capRes holds the size of the last frame the capturer delivered, or 0x0 before any
            // frame.
            int[] size = mVideoCapturer.capRes;
            statistics.captureWidth = size[0];
            statistics.captureHeight = size[1];
            statistics.captureFps = mVideoCapturer.getInCapFps();
        }
    }

    @Override
    public int status() {
        return getStatus().value();
    }

    /**
     * ENDED is set at once on the caller's thread, and no status can replace it. Track, capturer
     * and view teardown happen later on the work thread, followed by the base release.
     */
    @Override
    public void release() {
        mStatus.setStatus(CommonStatus.STATUS_ENDED);
        if(mCustomImage != null && !mCustomImage.isRecycled()) {
            mCustomImage.recycle();
            mCustomImage = null;
        }

        mWorkThreadHandler.post(()->{
            doStopVideoSource();
            destroyRenderView();
            super.release();
        });
    }

    // common call
    public void setPreviewMirror(boolean enable) {
        // Runs itself again on the work thread, so the render view is only touched there.
        if(mWorkThreadHandler.getLooper().getThread() != Thread.currentThread()) {
            mWorkThreadHandler.post(()-> setPreviewMirror(enable));
            return;
        }
        if(mRenderView != null) {
            mRenderView.setMirror(enable ,true);
        }
    }

    // wait until it has been set
    public void setRenderView(View videoRenderView) {
        // Blocks the caller until the view has been swapped on the work thread.
        ThreadUtils.invokeAtFrontUninterruptibly(mWorkThreadHandler, ()-> doSetRenderView(videoRenderView));
    }

    /**
     * Applies the format on the work thread only, by posting itself when called from another
     * thread.
     */
    @Override
    public void adaptOutputFormat(final int width, final int height, final int outputFPS, final TEBundle bundle) {
        if(mWorkThreadHandler.getLooper().getThread() != Thread.currentThread()) {
            mWorkThreadHandler.post(() -> adaptOutputFormat(width, height, outputFPS, bundle));
            return;
        }
        super.adaptOutputFormat(width, height, outputFPS, bundle);
        AVLog.logKibana(5, TAG, "Adapted output format "+width+"x"+height+"@"+outputFPS+"fps, params "+bundle, null);
    }

    /**
     * Does nothing unless this track belongs to the given encode stream. The fps settings are
     * nested under "video_fps_param_for_encode"; frame rate mode and the VFR ratio are added only
     * when the check string is "strategy".
     */
    public void adaptVideoFpsForEncode(int fps, MediaEncodeStream encodeStream, String encodeNumCheckStr) {
        if(encodeStream == null || mVideoTrack == null || !encodeStream.containTrack(mVideoTrack)){
            return;
        }

        TEBundle encodeParam = new TEBundle();
        TEBundle videoFpsParamForEncode = new TEBundle();
        final boolean videoAdapterEnableSmooth = mConfig.getExtraParams().mPushBase.videoAdapterEnableSmooth;

        videoFpsParamForEncode.setString("trackId", mVideoTrack.id());
        videoFpsParamForEncode.setInt("video_fps", fps);
        videoFpsParamForEncode.setBool("video_adapter_enable_smooth", videoAdapterEnableSmooth);
        if(encodeNumCheckStr != null && !TextUtils.isEmpty(encodeNumCheckStr) && "strategy".equals(encodeNumCheckStr)) {
            encodeParam.setInt("frame_rate_mode", mConfig.getExtraParams().mPushBase.frameRateMode);
            encodeParam.setDouble("vfr_supported_ratio", mConfig.getExtraParams().mPushBase.vfrSupportedRatio);
        }
        encodeParam.setBundle("video_fps_param_for_encode", videoFpsParamForEncode);
        encodeStream.setParameter(encodeParam);
    }

    public VeLivePusherDef.VeLiveVideoCaptureType getCurrentCaptureDevice() {
        return mCaptureConfig.device;
    }

    public CommonStatus getStatus() {
        return mStatus.getStatus();
    }

    /**
     * Common base for concrete capturers. It converts texture frames into track frames, sends them
     * to captured listeners, and keeps timestamps in line with the owner's shared last timestamp.
     */
    static abstract class VeLiveVideoCaptureBase extends VideoCapturer {
        /**
         * Static entry point used by TextureFrameTask to call the private handler on the capture
         * thread.
         */
        public static void invokePushTextureFrame(VeLiveVideoCaptureBase capture,
                                           int []ret,
                                           int texWidth, int texHeight, int rotate,
                                           final Matrix transformMat, boolean horFlip, boolean verFlip,
                                           boolean isOES,  int inputTexId, long lastedPts,
                                           long dataTimestamp)
        {
            capture.handleTextureFrame(ret,
                    texWidth, texHeight, rotate,
                    transformMat, horFlip, verFlip,
                    isOES, inputTexId,
                    lastedPts,
                    dataTimestamp);
        }

        /**
         * Draws the capturer's current frame into the given drawer and framebuffer; used to seed
         * the last-frame capturer during a switch.
         */
        protected abstract void copyCurrentFrame(GlRenderDrawer drawer, GlTextureFrameBuffer frameBuffer);

        private void handleTextureFrame(int []ret,
                                        int texWidth, int texHeight, int rotate,
                                        final Matrix transformMat, boolean horFlip, boolean verFlip,
                                        boolean isOES,  int inputTexId, long lastedPts,
                                        long dataTimestamp) {
            final VeLiveVideoCapture owner = mObjBundle.getVideoCapture();
            // Frames are dropped with -1 unless this capturer's status is 1 and its owner is
            // registered in the bundle. The log helper is given a 10-second interval argument.
            if(mStatus != 1 || owner == null) {
                String log = "mStatus " + mStatus + ", owner " + owner;
                AVLog.logToIODevice2(5, TAG,"ExternalVideoCapturer drop frame: " + log, null, 0x7, 10 * 1000);
                ret[0] = -1;
                return;
            }

            // Only one frame is in flight: a new frame is refused with PARAM_ILLEGAL until both
            // the previous buffer and the captured listeners' copy are released.
            if(!mBufferAlreadyReturn || !mListenersReleaseBuffer) {
                AVLog.logToIODevice2(
                        5, TAG,
                        "ExternalVideoCapturer drop frame: Buffer not returned yet." , null, 0x0, 10 * 1000);
                ret[0] = VIDEO_CAPTURE_ERROR_PARAM_ILLEGAL;
                return;
            }

            // swap width and height when the texture is rotated by 90 or 270 degrees
            int finalWidth, finalHeight;
            // A 1280x720 texture rotated 90 or 270 is delivered as 720x1280; 0 or 180 keep the
            // size.
            if(rotate % 180 != 0) {
                finalWidth = texHeight;
                finalHeight = texWidth;
            } else {
                finalWidth = texWidth;
                finalHeight = texHeight;
            }

            Matrix mat = new Matrix(transformMat);
            // Pre-multiplication means a texture coordinate is first moved so 0.5,0.5 is the
            // origin, then flipped, rotated, moved back, and only then passed through the incoming
            // transform. Rotation is baked into the matrix here, which is why the frame is sent on
            // with rotation 0.
            if(rotate % 360 != 0 || horFlip || verFlip) {
                // 前乘，最优先 scale 操作
                mat.preTranslate(0.5f, 0.5f);
                mat.preRotate(rotate);
                mat.preScale(horFlip? -1: 1, verFlip? -1: 1);
                mat.preTranslate(-0.5f, -0.5f);
            }

            VideoFrame.TextureBuffer.Type type = isOES ? VideoFrame.TextureBuffer.Type.OES : VideoFrame.TextureBuffer.Type.RGB;
            // The buffer is handed this::returnBuffer, which sets mBufferAlreadyReturn back to
            // true; until that runs, the next frame is refused by the check above.
            TextureBufferImpl tex = new TextureBufferImpl(finalWidth,
                    finalHeight,
                    type,
                    inputTexId,
                    mat,
                    mObjBundle.getYuvConverterManager(),
                    this::returnBuffer
                    );
            // 透传给下游
            tex.updateCaptureMs(dataTimestamp);
            // Cleared just before delivery, so returnBuffer can set it again once the buffer is
            // released.
            mBufferAlreadyReturn = false;
            ret[0] = onFrame(tex,
                    finalWidth,
                    finalHeight,
                    0/*rotate*/,
                    getUnifiedPtsUs(lastedPts));

            // Releases this method's reference once onFrame has returned.
            tex.release();
        }

        /**
         * The value passed as timestampNs is the unified microsecond time from getUnifiedPtsUs; it
         * is multiplied by 1000 here when the listener frame is built.
         */
        private void processCapturedListeners(VideoFrame.Buffer buffer, int rotation, long timestampNs) {
            final VeLiveVideoCapture videoCapture = mObjBundle.getVideoCapture();
            if (videoCapture.mCapturedListeners.isEmpty()) {
                return;
            }
            ArrayList<VeLivePusherDef.VeLiveVideoFrameListener> listeners;
            synchronized (videoCapture.mCapturedListeners) {
                listeners = new ArrayList<>(videoCapture.mCapturedListeners);
            }
            VeLiveVideoFrame frame = VeLiveVideoFrame.fromAVFVideoFrame(new VideoFrame(buffer, rotation, timestampNs * 1000), ()->{ mListenersReleaseBuffer = true; });
            // The flag is cleared after the frame is built and set again by the frame's release
            // callback, which gates the next texture frame in handleTextureFrame.
            mListenersReleaseBuffer = false;
            for (VeLivePusherDef.VeLiveVideoFrameListener listener : listeners) {
                listener.onCaptureVideoFrame(frame);
            }
            frame.release();
        }

        protected long mLastOriginPtsUs = 0;
        protected boolean mFirstFramePts = true;
        protected final int[] capRes = {0, 0};
        protected VideoFrameStatics mRealRateStatics;
        protected boolean mBufferAlreadyReturn = true;
        private boolean mListenersReleaseBuffer = true;
        /**
         * Volatile because it is written by capturer control code and read on the capture handler
         * thread.
         */
        protected volatile int mStatus;
        protected final CaptureBase.VideoCaptureParams mCaptureConfig;
        protected final VeLiveObjectsBundle mObjBundle;

        protected VeLiveVideoCaptureBase(VeLivePusherConfiguration config,
                                  VeLiveObjectsBundle bundle) {
            mCaptureConfig = config.getExtraParams().captureBase.videoCapture;
            mObjBundle = bundle;
            int statisticsType = config.getExtraParams().switchParams.getEstRateStatisticsType();

            mRealRateStatics = new VideoFrameStatics(5000, statisticsType);
        }

        /**
         * Hands the frame to the capture handler, blocks until it has been handled, and returns
         * the result code the task writes into the one-element array.
         */
        protected int pushTextureFrame(int inputTexId,
                                       boolean isOES,
                                       int texWidth,
                                       int texHeight,
                                       int rotate,
                                       boolean horFlip,
                                       boolean verFlip,
                                       Matrix transformMat,
                                       long ptsUs, long captureMs) {
            int[] ret = {0};
            ThreadUtils.invokeAtFrontUninterruptibly(
                    mObjBundle.getVCapHandler(),
                    new TextureFrameTask(this, ret, texWidth,
                            texHeight, rotate, transformMat, horFlip,
                            verFlip, isOES, inputTexId, ptsUs,
                            captureMs));
            return ret[0];
        }

        /**
         * Moves the owner's shared last timestamp forward by the source's own step. For example,
         * last unified 10,000,000, last source 500,000 and new source 533,333 give 10,033,333. On
         * the first frame, a backward step, or a gap over 3 s from the wall clock, it uses the
         * larger of now and last plus 1000 instead, and logs the details except on the first
         * frame.
         */
        protected long getUnifiedPtsUs(long lastUnifiedPts) {
            final long CurrentTimeUs = TimeUtils.currentTimeUs();
            VeLiveVideoCapture parent = mObjBundle.getVideoCapture();
            long UnifiedPts = parent.mLastUnifiedPtsUs + lastUnifiedPts - mLastOriginPtsUs;
            if(mFirstFramePts || UnifiedPts < parent.mLastUnifiedPtsUs
                    || Math.abs(UnifiedPts - CurrentTimeUs) > RESET_PTS_US_THRESHHOLD) {
                if(!mFirstFramePts) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("info", mCaptureConfig.device + " video frame timestamp abnormal.");
                        object.put("currentTimeUs", CurrentTimeUs);
                        object.put("lastOriginPtsUs", mLastOriginPtsUs);
                        object.put("currentOriginPtsUs", lastUnifiedPts);
                        object.put("originPtsUsDiff", lastUnifiedPts - mLastOriginPtsUs);
                        object.put("lastUnifiedPtsUs", parent.mLastUnifiedPtsUs);
                        object.put("currentUnifiedPtsUs", UnifiedPts);
                        object.put("unifiedPtsUsDiff", UnifiedPts - parent.mLastUnifiedPtsUs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AVLog.logKibana(5, TAG, object.toString(), null);
                }
                // Adding 1000 µs keeps the result strictly above the previous timestamp even when
                // the clock reads lower.
                UnifiedPts = Math.max(CurrentTimeUs, parent.mLastUnifiedPtsUs + 1000);
            }
            parent.mLastUnifiedPtsUs = UnifiedPts;
            mLastOriginPtsUs = lastUnifiedPts;
            mFirstFramePts = false;
            return UnifiedPts;
        }

        /**
         * The parent may not be registered in the bundle, in which case mirroring is off.
         */
        protected boolean isMirrorEnabled() {
            VeLiveVideoCapture parent = mObjBundle.getVideoCapture();
            return parent != null && parent.mCaptureHorMirror;
        }

        @Override
        public int status() {
            return mStatus;
        }

        @Override
        public float getInCapFps() {
            if(mRealRateStatics != null) {
                return mRealRateStatics.getRealRatePerSecond();
            }
            return 0.0f;
        }

        /**
         * Records the delivered size for statistics, notifies captured listeners, then passes the
         * frame to the owner. Returns -1 when no owner is registered.
         */
        @Override
        protected int onFrame(
                VideoFrame.Buffer buffer, int finalWidth, int finalHeight, int rotation, long timestampNs) {
            capRes[0] = finalWidth;
            capRes[1] = finalHeight;
            processCapturedListeners(buffer,rotation, timestampNs);
            final VeLiveVideoCapture videoCapture = mObjBundle.getVideoCapture();
            return videoCapture == null ? -1 : videoCapture.onFrame(
                    buffer, finalWidth, finalHeight, rotation, timestampNs);
        }

        @Override
        public synchronized void release() {
            if(mRealRateStatics != null) {
                mRealRateStatics.release();
                mRealRateStatics = null;
            }
            super.release();
        }

        protected void returnBuffer() {
            mBufferAlreadyReturn = true;
        }

        /**
         * A gap of 3 s between a unified timestamp and the wall clock triggers a reset in
         * getUnifiedPtsUs.
         */
        private final static long RESET_PTS_US_THRESHHOLD = 3 * 1000000L;
    }

    /**
     * Holds one frame's arguments so handleTextureFrame can run on the capture handler thread;
     * results go back through the shared ret array.
     */
    private static class TextureFrameTask implements Runnable {
        public TextureFrameTask(VeLiveVideoCaptureBase videoCapturer,
                                              int []ret, int texWidth,
                                              int texHeight, int rotate,
                                              Matrix transformMat, boolean horFlip,
                                              boolean verFlip, boolean isOES, int inputTexId,
                                              long lastedPts, long dataTimestamp) {
            mCapturer = videoCapturer;
            mRet = ret;
            mTexWidth = texWidth;
            mTexHeight = texHeight;
            mRotate = rotate;
            mTransformMat = transformMat;
            mHorFlip = horFlip;
            mVerFlip = verFlip;
            mIsOES = isOES;
            mInputTexId = inputTexId;
            mLastedPts = lastedPts;
            mDataTimestamp = dataTimestamp;
        }

        @Override
        public void run() {
            VeLiveVideoCaptureBase.invokePushTextureFrame(mCapturer, mRet,
                    mTexWidth, mTexHeight, mRotate,
                    mTransformMat, mHorFlip, mVerFlip,
                    mIsOES, mInputTexId,
                    mLastedPts, mDataTimestamp);
        }
        final VeLiveVideoCaptureBase mCapturer;
        final int []mRet;
        final int mTexWidth;
        final int mTexHeight;
        final int mRotate;
        final Matrix mTransformMat;
        final boolean mHorFlip;
        final boolean mVerFlip;
        final boolean mIsOES;
        final int mInputTexId;
        final long mLastedPts;
        final long mDataTimestamp;
    }
}
