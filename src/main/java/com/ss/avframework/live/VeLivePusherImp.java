/*
 * Implements the live pusher as a facade: the constructor opens the log file, takes a reference on
 * the GL thread manager, starts four handler threads and wraps their handlers in one shared object
 * bundle that every capture, mixing, filter, stream and logging component receives with the
 * configuration. Most public methods log their arguments and delegate to one or two of those
 * components. The configuration's extra parameters are shared, mutable state: setOrientation and
 * several setProperty keys write into them. release must be the last call; it stops and releases
 * the components, quits the threads and finally drops the GL manager reference.
 */
package com.ss.avframework.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.capture.VeLiveMediaProjection;
import com.ss.avframework.live.capture.audio.VeLiveAudioCapture;
import com.ss.avframework.live.capture.audio.VeLiveAudioDeviceImp;
import com.ss.avframework.live.capture.audio.VeLiveSystemAudioRecorder;
import com.ss.avframework.live.capture.video.VeLiveScreenRecorder;
import com.ss.avframework.live.capture.video.VeLiveVideoCapture;
import com.ss.avframework.live.filter.video.VeLiveVideoFrameFilterManager;
import com.ss.avframework.live.filter.video.bmf.VeLiveBmfFilterMgr;
import com.ss.avframework.live.mediastream.VeLiveMediaStreamWrapper;
import com.ss.avframework.live.mixer.VeLiveMixerManagerImp;
import com.ss.avframework.live.player.VeLiveMediaPlayerManager;
import com.ss.avframework.live.recorder.FileRecorderFactory;
import com.ss.avframework.live.recorder.VeLiveFileRecorder;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.live.statistics.VeLiveLogService;
import com.ss.avframework.live.statistics.VeLiveObserverWrapper;
import com.ss.avframework.live.utils.CommonStatus;
import com.ss.avframework.live.utils.YuvConverterManager;
import com.ss.avframework.opengl.GLThreadManager;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.DebugHelper;
import com.ss.avframework.utils.GlobalControler;
import com.ss.avframework.utils.SafeHandlerThread;
import com.ss.avframework.utils.SafeHandlerThreadPoolExecutor;
import com.ss.avframework.utils.TEBundle;
import com.ss.optimizer.live.sdk.dns.IDns;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Owns every component for one pusher; the components reach each other and the shared threads only
 * through mObjBundle, so the constructor's order of steps matters.
 */
class VeLivePusherImp implements VeLivePusher {
    private static final String TAG = "VeLivePusherImp";

    /**
     * Kept for the lifetime of the pusher; its extra parameters are read at start-up and written
     * later by setOrientation and setProperty.
     */
    private final VeLivePusherConfiguration mConfig;

    private final VeLiveAudioDeviceImp mAudioDevice;
    private final YuvConverterManager mYuvConverterManager;
    private final VeLiveMixerManagerImp mMixerManager;
    private final VeLiveScreenRecorder mScreenRecorder;
    private final VeLiveSystemAudioRecorder mSystemAudioRecorder;
    private final VeLiveVideoCapture mVideoCapturer;
    private final VeLiveAudioCapture mAudioCapturer;
    private final VeLiveMediaStreamWrapper mMediaStream;
    private final VeLiveMediaPlayerManager mMediaPlayerManager;
    private final VeLiveVideoFrameFilterManager mVideoFilterManager;
    private final VeLiveBmfFilterMgr mBmfFilterMgr;
    private final VeLiveObserverWrapper mObserverWrapper;
    private final VeLiveLogService mLogService;

    /**
     * Created lazily by startFileRecording and cleared by stopFileRecording, so at most one
     * recorder exists at a time.
     */
    private VeLiveFileRecorder mFileRecorder;
    /**
     * Each thread is paired with the Handler taken from it in initThreads; quitThreads nulls the
     * thread fields but leaves the handlers set.
     */
    private SafeHandlerThread mWorkThread;
    private Handler mWorkThreadHandler;
    private SafeHandlerThread mVideoCaptureThread;
    private Handler mVideoCaptureThreadHandler;
    private SafeHandlerThread mAudioCaptureThread;
    private Handler mAudioCaptureThreadHandler;
    private SafeHandlerThread mMiscThread;
    private Handler mMiscThreadHandler;

    /**
     * Carries the four thread handlers and a back reference to this pusher to every component
     * built in the constructor.
     */
    private final VeLiveObjectsBundle mObjBundle;

    VeLivePusherImp(VeLivePusherConfiguration config) {
        mConfig = config;
        // Logging is set up first so that all later start-up steps, including thread and GL setup,
        // are written to the log file.
        initLogFile(config.getContext());
        AVLog.ioi(TAG, "create VeLivePusher " + this);
        initGLManager();
        // Threads must exist before the bundle is built, because the bundle captures their
        // handlers; creating the bundle first would hand null handlers to every component.
        initThreads();
        mObjBundle = new VeLiveObjectsBundle(mWorkThreadHandler, mVideoCaptureThreadHandler, mAudioCaptureThreadHandler, mMiscThreadHandler);
        // Set before any component is constructed, so a component's constructor can already reach
        // the pusher through the bundle.
        mObjBundle.setPusher(this);
        mAudioDevice = new VeLiveAudioDeviceImp(config, mObjBundle);
        mYuvConverterManager = new YuvConverterManager(mObjBundle);
        mMixerManager = new VeLiveMixerManagerImp(config, mObjBundle);
        mScreenRecorder = new VeLiveScreenRecorder(config, mObjBundle);
        mSystemAudioRecorder = new VeLiveSystemAudioRecorder(config, mObjBundle);
        mVideoCapturer = new VeLiveVideoCapture(config, mObjBundle);
        mAudioCapturer = new VeLiveAudioCapture(config, mObjBundle);
        mMediaStream = new VeLiveMediaStreamWrapper(config, mObjBundle);
        mMediaPlayerManager = new VeLiveMediaPlayerManager(config, mObjBundle);
        mVideoFilterManager = new VeLiveVideoFrameFilterManager(config, mObjBundle);
        mBmfFilterMgr = new VeLiveBmfFilterMgr(config, mObjBundle);
        // Built through a factory method rather than a constructor, unlike the other components.
        mObserverWrapper = VeLiveObserverWrapper.CreateInstance(config, mObjBundle);
        mLogService = new VeLiveLogService(config, mObjBundle);

        // Reported last, once every component exists; release reports the matching destroy event
        // as its first step.
        mLogService.onVeLivePusherInitOrDestroy(true);
    }

    /**
     * Undoes initGLManager: the GL manager is disposed only when the shared-context recycler is
     * off, which is exactly the case in which initGLManager added a reference.
     */
    private void destroyGLManager() {
        if (!mConfig.getExtraParams().mPushBase.enableGlobalGLSharedContextRecycler) {
            AVLog.iow(TAG, "GLThreadManager dispose. The singleton shall be destroyed if this is the last VeLivePusher instance.");
            GLThreadManager.dispose();
            AVLog.iow(TAG, "GLThreadManager dispose done");
        }
    }

    /**
     * Pushes GL finish and fence flags and the YUV converter buffer-pool size from the PushBase
     * parameters into process-wide static settings, so they affect all users of those classes, not
     * just this pusher.
     */
    private void initGLManager() {
        PushBase pushBase = mConfig.getExtraParams().mPushBase;
        GLThreadManager.enableForceGLFinish(pushBase.forceGlFinish);
        GLThreadManager.enableForceGLFence(pushBase.enableGlFenceAfterEffect, pushBase.fenceUsingClientWait);
        GlobalControler.setYuvConverterBufferPoolCnt(pushBase.yuvConverterUseBufferCnt);

        boolean enableAutoGLRecycler = pushBase.enableGlobalGLSharedContextRecycler;
        AVLog.iow(TAG, "GLThreadManager using auto recycler " + enableAutoGLRecycler);
        // A reference is taken only with the auto recycler disabled; destroyGLManager tests the
        // same flag, keeping add and dispose paired.
        if (!enableAutoGLRecycler) {
            GLThreadManager.addRefWithEnableAutoGlRecycler(enableAutoGLRecycler);
        }
    }

    /**
     * The binary log file is opened only when a context is present and the switch does not disable
     * it; the version and device lines are logged either way.
     */
    private void initLogFile(Context context) {
        boolean bDisableLiveCoreBinLog = mConfig.getExtraParams().switchParams.getDisableLiveCoreBinLog();
        // The size argument is 1024 * 1024 * 10 = 10,485,760 bytes, that is 10 MB.
        if (context != null && !bDisableLiveCoreBinLog)
            AVLog.initLogFile(context, 1024 * 1024 * 10);

        AVLog.ioi(TAG, "SDK version: 14.3.0.40/release, native SDK version: " + MediaEngineFactory.getVersion());
        AVLog.ioi(TAG, "Android OS: " + Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE +")");
        AVLog.ioi(TAG,"DevicesName: " + Build.MODEL);

        // Applied after the start-up lines are written, so disabling the file still lets the SDK,
        // OS and device lines be logged.
        AVLog.disableLogFile(bDisableLiveCoreBinLog);
    }

    /**
     * Sets the thread-pool mode before taking any thread, then locks four threads from the pool
     * and keeps each one's Handler.
     */
    private void initThreads() {
        PushBase pushBase = mConfig.getExtraParams().mPushBase;
        SafeHandlerThreadPoolExecutor.setThreadPoolMode(pushBase.TPEnableThreadPoolMode, pushBase.TPUsingNativeThread,
                pushBase.TPThreadAliveTimeMs, pushBase.TPCrashLooperWhiteList, pushBase.TPCheckLeakWhenRef0);

        mWorkThread = SafeHandlerThreadPoolExecutor.lockThread("VeLiveWorkThread");
        mWorkThread.start();
        mWorkThreadHandler = mWorkThread.getHandler();

        // Only the video capture thread comes from lockGLThread; the other three come from
        // lockThread.
        mVideoCaptureThread = SafeHandlerThreadPoolExecutor.lockGLThread("VeLiveVideoCaptureThread");
        mVideoCaptureThread.start();
        mVideoCaptureThreadHandler = mVideoCaptureThread.getHandler();

        mAudioCaptureThread = SafeHandlerThreadPoolExecutor.lockThread("VeLiveAudioCaptureThread");
        // Priority 10 is Thread.MAX_PRIORITY, so audio capture is favoured by the scheduler.
        mAudioCaptureThread.setPriority(10);
        mAudioCaptureThread.start();
        mAudioCaptureThreadHandler = mAudioCaptureThread.getHandler();

        mMiscThread = SafeHandlerThreadPoolExecutor.lockThread("VeLiveMiscThread");
        // Priority 1 is Thread.MIN_PRIORITY, so miscellaneous work yields to the capture and work
        // threads.
        mMiscThread.setPriority(1);
        mMiscThread.start();
        mMiscThreadHandler = mMiscThread.getHandler();
    }

    /**
     * Waits up to 500 ms for the thread's queue to drain to a posted marker task; if the marker
     * has not run by then, it dumps the stack of this thread and of the other pusher threads that
     * are still set, then returns the thread to the pool whether or not it timed out.
     */
    private void quitThread(SafeHandlerThread thread, Handler handler) {
        if (thread == null || handler == null)
            return;

        Object lock = new Object();
        // A one-element array because the lambda can capture only effectively final locals, yet it
        // must clear the flag seen by the waiting code.
        boolean[] hasTimeout = new boolean[1];
        hasTimeout[0] = true;
        // The lock is taken before posting, so the marker task blocks on it until wait releases
        // it; the flag therefore cannot be cleared and notified before this thread starts waiting.
        synchronized (lock) {
            handler.post(() -> {
                synchronized (lock) {
                    hasTimeout[0] = false;
                    lock.notifyAll();
                }
            });

            // Snapshot of the fields at this moment; quitThreads has already nulled the field of
            // the thread being quit and of any earlier quit threads, so those entries are null
            // here and skipped.
            SafeHandlerThread[] threads = new SafeHandlerThread[] {mWorkThread, mVideoCaptureThread, mAudioCaptureThread, mMiscThread};
            try {
                lock.wait(500L);
                // Still true only when the marker did not run within 500 ms, or when an interrupt
                // ended the wait early.
                if (hasTimeout[0]) {
                    DebugHelper.dumpJavaThreadStack(thread, TAG, true, true);
                    for (Thread t : threads) {
                        if (t == thread || t == null) {
                            continue;
                        }

                        DebugHelper.dumpJavaThreadStack(t, TAG, true, true);
                    }
                }
            } catch (InterruptedException ignore) {}
        }

        // Reached after success, timeout or interrupt alike, so the thread is always handed back
        // to the pool.
        SafeHandlerThreadPoolExecutor.unlockThread(thread);
    }

    /**
     * Synchronized and null-then-quit per field, so a second call finds every field null and does
     * nothing; the work thread is quit last, after both capture threads and the misc thread.
     */
    private synchronized void quitThreads() {
        SafeHandlerThread tempThread = mVideoCaptureThread;
        mVideoCaptureThread = null;
        if (tempThread != null)
            quitThread(tempThread, mVideoCaptureThreadHandler);

        tempThread = mAudioCaptureThread;
        mAudioCaptureThread = null;
        if (tempThread != null)
            quitThread(tempThread, mAudioCaptureThreadHandler);

        tempThread = mMiscThread;
        mMiscThread = null;
        if (tempThread != null)
            quitThread(tempThread, mMiscThreadHandler);

        tempThread = mWorkThread;
        mWorkThread = null;
        if (tempThread != null)
            quitThread(tempThread, mWorkThreadHandler);
    }

    /**
     * Returns -1 for a null listener, -2 when its source set holds none of 1, 4 or 2, and 0
     * otherwise; one listener can be registered in up to three places.
     */
    @Override
    public int addAudioFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        AVLog.ioi(TAG, "addAudioFrameListener , listener =  " + listener);
        if (listener == null) {
            return -1;
        }
        boolean addedFlag = false;
        // Example: a set {1, 2} adds the listener to the capturer's captured-frame list and the
        // mixer's pre-encode list and returns 0; a set {3} adds nothing and returns -2.
        if (listener.getObservedAudioFrameSource().contains(1)) {
            mAudioCapturer.addCapturedFrameListener(listener);
            addedFlag = true;
        }
        if (listener.getObservedAudioFrameSource().contains(4)) {
            mAudioCapturer.addProcessedFrameListener(listener);
            addedFlag = true;
        }
        if (listener.getObservedAudioFrameSource().contains(2)) {
            mMixerManager.addPreEncodeFrameListener(listener);
            addedFlag = true;
        }
        if (!addedFlag) {
            return -2;
        }

        return 0;
    }

    /**
     * Same routing and return codes as addAudioFrameListener, with the video capturer in place of
     * the audio capturer.
     */
    @Override
    public int addVideoFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        AVLog.ioi(TAG, "addVideoFrameListener , listener =  " + listener);
        if (listener == null) {
            return -1;
        }
        boolean addedFlag = false;
        if (listener.getObservedVideoFrameSource().contains(1)) {
            mVideoCapturer.addCapturedFrameListener(listener);
            addedFlag = true;
        }
        if (listener.getObservedVideoFrameSource().contains(4)) {
            mVideoCapturer.addProcessedFrameListener(listener);
            addedFlag = true;
        }
        if (listener.getObservedVideoFrameSource().contains(2)) {
            mMixerManager.addPreEncodeFrameListener(listener);
            addedFlag = true;
        }
        if (!addedFlag) {
            return -2;
        }
        return 0;
    }

    @Override
    public VeLiveMediaPlayer createPlayer() {
        AVLog.ioi(TAG, "createPlayer ");
        return mMediaPlayerManager.createPlayer();
    }

    @Override
    public VeLiveAudioDevice getAudioDevice() {
        AVLog.ioi(TAG, "getAudioDevice = " + mAudioDevice);
        return mAudioDevice;
    }

    @Override
    public VeLivePusherDef.VeLiveAudioEncoderConfiguration getAudioEncoderConfiguration() {
        AVLog.ioi(TAG, "getAudioEncoderConfiguration "
                + " config = " + mMediaStream.getAudioEncoderConfig());
        return mMediaStream.getAudioEncoderConfig();
    }

    @Override
    public VeLiveCameraDevice getCameraDevice() {
        AVLog.ioi(TAG, "getCameraDevice = " + mObjBundle.getCameraDevice());
        return mObjBundle.getCameraDevice();
    }

    @Override
    public VeLivePusherDef.VeLiveAudioCaptureType getCurrentAudioCaptureType() {
        AVLog.ioi(TAG, "getCurrentAudioCaptureType = " + mAudioCapturer.getCurrentCaptureDevice());
        return mAudioCapturer.getCurrentCaptureDevice();
    }

    @Override
    public VeLivePusherDef.VeLiveVideoCaptureType getCurrentVideoCaptureType() {
        AVLog.ioi(TAG, "getCurrentVideoCaptureType = " + mVideoCapturer.getCurrentCaptureDevice());
        return mVideoCapturer.getCurrentCaptureDevice();
    }

    @Override
    public VeLiveMixerManager getMixerManager() {
        AVLog.ioi(TAG, "getMixerManager " + ", mMixerManager =" + mMixerManager);
        return mMixerManager;
    }

    @Override
    public VeLiveVideoEffectManager getVideoEffectManager() {
        AVLog.ioi(TAG, "getVideoEffectManager = " + mVideoFilterManager.getVideoEffectManager());
        return mVideoFilterManager.getVideoEffectManager();
    }

    @Override
    public VeLivePusherDef.VeLiveVideoEncoderConfiguration getVideoEncoderConfiguration() {
        AVLog.ioi(TAG, "getVideoEncoderConfiguration "
                + " config = " + mMediaStream.getVideoEncoderConfig());
        return mMediaStream.getVideoEncoderConfig();
    }

    @Override
    public boolean isMute() {
        AVLog.ioi(TAG, "isMute = " + mAudioCapturer.isMute());
        return mAudioCapturer.isMute();
    }

    /**
     * Reports the stream's state only; capture can run while this returns false.
     */
    @Override
    public boolean isPushing() {
        return mMediaStream.isStreaming();
    }

    @Override
    public boolean isScreenRecording() {
        AVLog.ioi(TAG, "isScreenRecording =  " + mScreenRecorder.isRecording());
        return mScreenRecorder.isRecording();
    }

    @Override
    public int pushExternalAudioFrame(VeLiveAudioFrame frame) {
        return mAudioCapturer.pushExternalAudioFrame(frame);
    }

    @Override
    public int pushExternalVideoFrame(VeLiveVideoFrame frame) {
        return mVideoCapturer.pushExternalVideoFrame(frame);
    }

    /**
     * Tears down in a fixed order: file recording, stream stop, mixer, screen and system audio
     * recorders, video capture, filters, converter, players, audio capture and device, stream
     * release; threads are quit only after all components have been released, then observers are
     * cleared and the GL reference is dropped last.
     */
    @Override
    public void release() {
        AVLog.ioi(TAG, "release start ");

        // Reported first, matching the constructor, which reports init last.
        mLogService.onVeLivePusherInitOrDestroy(false);

        // File recording is stopped before the stream stops, so the recorder is released while the
        // pipeline it records from is still intact.
        stopFileRecording();

        if (mMediaStream != null) {
            // The stream is stopped before its sources are released and only released at the end,
            // after all other components.
            mMediaStream.stop();
        }

        if (mMixerManager != null) {
            mMixerManager.release();
        }

        if (mScreenRecorder != null) {
            mScreenRecorder.release();
        }

        if (mSystemAudioRecorder != null) {
            mSystemAudioRecorder.release();
        }

        if (mVideoCapturer != null) {
            mVideoCapturer.stop();
            mVideoCapturer.release();
        }

        if (mVideoFilterManager != null) {
            mVideoFilterManager.release();
        }

        if (mBmfFilterMgr != null) {
            mBmfFilterMgr.release();
        }

        if (mYuvConverterManager != null) {
            mYuvConverterManager.release();
        }

        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.release();
        }

        if (mAudioCapturer != null) {
            mAudioCapturer.stop();
            mAudioCapturer.release();
        }

        if (mAudioDevice != null) {
            mAudioDevice.release();
        }

        if (mMediaStream != null) {
            mMediaStream.release();
        }

        // Done after every component release, so any work those releases post to the pusher
        // threads is queued before quitThreads waits for each queue to drain.
        quitThreads();

        // Clearing both observers goes through the public setters, so it is logged like a caller's
        // request.
        setObserver(null);
        setStatisticsObserver(null, 0);

        // Paired with initGLManager; this must be the last step, after the video capture thread is
        // gone.
        destroyGLManager();

        AVLog.ioi(TAG, "release end ");
    }

    /**
     * Removes the listener from both the audio capturer and the mixer whatever sources it
     * observes, and always returns 0.
     */
    @Override
    public int removeAudioFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        AVLog.ioi(TAG, "removeAudioFrameListener , listener =  " + listener);
        mAudioCapturer.removeFrameListener(listener);
        mMixerManager.removeFrameListener(listener);
        return 0;
    }

    /**
     * Like removeAudioFrameListener, detaches from both the video capturer and the mixer and
     * always returns 0.
     */
    @Override
    public int removeVideoFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        AVLog.ioi(TAG, "removeVideoFrameListener , listener =  " + listener);
        mVideoCapturer.removeFrameListener(listener);
        mMixerManager.removeFrameListener(listener);
        return 0;
    }

    @Override
    public int sendSeiMessage(String seiPayloadAppId, Object seiPayloadContent, int seiPayloadType, boolean sendNow, boolean repeat) {
        return mMediaStream.sendSeiMessage(seiPayloadAppId, seiPayloadContent, seiPayloadType, sendNow, repeat);
    }

    @Override
    public void setAudioEncoderConfiguration(VeLivePusherDef.VeLiveAudioEncoderConfiguration config) {
        AVLog.ioi(TAG, "setAudioEncoderConfiguration "
                + " config = " + config.toString());
        mMediaStream.setAudioEncoderConfig(config);
    }

    @Override
    public void setAudioFrameFilter(VeLivePusherDef.VeLiveAudioFrameFilter filter) {
        AVLog.ioi(TAG, "setAudioFrameFilter , filter = " + filter);
        mAudioCapturer.setAudioFrameFilter(filter);
    }

    @Override
    public void setMute(boolean mute) {
        AVLog.ioi(TAG, "setMute , mute =  " + mute);
        mAudioCapturer.setMute(mute);
    }

    @Override
    public void setObserver(VeLivePusherObserver observer) {
        AVLog.ioi(TAG, "setObserver " + observer);
        mObserverWrapper.setObserver(observer);
    }

    /**
     * Changing orientation needs a stop and restart: the call returns early when the orientation
     * is unchanged; otherwise it stops file recording for good, stops stream and capture, stores
     * the new orientation, then restarts capture and stream only if each was active before.
     */
    @Override
    public void setOrientation(VeLivePusherDef.VeLiveOrientation orientation) {
        AVLog.ioi(TAG, "setOrientation , orientation =  " + orientation);

        if (mConfig.getExtraParams().mOrientation == orientation) {
            return;
        }

        // File recording is stopped and not started again; the caller must call startFileRecording
        // after the change.
        stopFileRecording();

        // Read before the stream is stopped, since isPushing would report false afterwards.
        boolean isStream = isPushing();

        if (mMediaStream != null) {
            mMediaStream.stop();
        }

        CommonStatus captureStatus = CommonStatus.STATUS_UNINIT;
        if (mVideoCapturer != null) {
            // Status is read before stop for the same reason; both started and starting count as
            // active.
            captureStatus = mVideoCapturer.getStatus();
            mVideoCapturer.stop();
        }

        // Stored while capture and stream are stopped, so their restarts pick up the new
        // orientation.
        mConfig.getExtraParams().setOrientation(orientation);

        if ((captureStatus == CommonStatus.STATUS_STARTED) ||  (captureStatus == CommonStatus.STATUS_STARTING)) {
            // Capture restarts before the stream, so the stream has a source when it resumes.
            mVideoCapturer.restart();
        }

        if (isStream && mMediaStream != null) {
            mMediaStream.restart();
        }
    }

    /**
     * Maps internal constant names to the key strings that setProperty compares against; the
     * strings differ from the constant names, for example VeLiveKeySetVideoQualityEx has key
     * "VeLiveKeyVideoQualityEx".
     */
    private enum VeLiveProperty {
        VeLiveKeySetVideoQualityEx("VeLiveKeyVideoQualityEx"),
        VeLiveKeySetBitrateAdaptStrategy("VeLiveKeyBitrateAdaptStrategy"),
        VeLiveKeySetVideoProfileLevel("VeLiveKeyVideoProfileLevel"),
        VeLiveKeySetVideoBitrateMode("VeLiveKeyVideoBitrateMode"),
        VeLiveKeySetVideoEncodePreset("VeLiveKeyVideoEncodePreset"),
        VeLiveKeySetDnsOptimizeIDns("VeLiveKeyDnsOptimizeIDns"),
        VeLiveKeyUpdateExtraParameters("VeLiveKeyUpdateExtraParameters"),
        VeLiveKeySetSeiCurrentShiftDiffTime("VeLiveKeySeiCurrentShiftDiffTime"),
        VeLiveKeySetUserMetaData("VeLiveKeyUserMetaData");

        private final String mName;
        VeLiveProperty(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Dispatches on the key string: -1 means the value has the wrong type, -2 means the key is
     * unknown or the quality update threw, and 0 means success for the branches that fall through;
     * branches backed by a PushBase setter or addUserMetadata return that method's own result. A
     * null key throws NullPointerException at the first comparison.
     */
    @Override
    public int setProperty(String key, Object value) {
        AVLog.ioi(TAG, "setProperty , key =  " + key + " ,value =" +value);
        if (key.equals(VeLiveProperty.VeLiveKeySetVideoQualityEx.getName())) {
            try {
                if (value instanceof JSONObject) {
                    // Bitrates are given in kbps and passed on in bps
                    JSONObject data = new JSONObject(value.toString());
                    if(!data.isNull("bitrate")) {
                        // The kbps value is written under a new key and "bitrate" itself is left
                        // as given; for example bitrate 800 adds defaultBitrate 800000.
                        data.put("defaultBitrate", data.getInt("bitrate") * 1000);
                    }
                    if(!data.isNull("minBitrate")) {
                        // minBitrate and maxBitrate are replaced in place; for example minBitrate
                        // 300 becomes 300000.
                        data.put("minBitrate", data.getInt("minBitrate") * 1000);
                    }
                    if(!data.isNull("maxBitrate")) {
                        data.put("maxBitrate", data.getInt("maxBitrate") * 1000);
                    }
                    // The converted object is nested under "PushBase" so it updates that parameter
                    // group.
                    mMediaStream.updateSdkParams(new JSONObject().put("PushBase", data));
                } else {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            }

            return 0;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetBitrateAdaptStrategy.getName())) {

            if (value instanceof String) {
                // The PushBase setter's return value is passed straight back to the caller.
                return mConfig.getExtraParams().mPushBase.setBitrateAdaptStrategy((String) value);
            } else {
                return -1;
            }

        } else if (key.equals(VeLiveProperty.VeLiveKeySetVideoProfileLevel.getName())) {
            if (value instanceof String) {
                return mConfig.getExtraParams().mPushBase.setVideoProfileLevel((String) value);
            } else {
                return -1;
            }
        } else if (key.equals(VeLiveProperty.VeLiveKeySetVideoBitrateMode.getName())) {
            if (value instanceof String) {
                return mConfig.getExtraParams().mPushBase.setVideoBitrateMode((String) value);
            } else {
                return -1;
            }
        } else if (key.equals(VeLiveProperty.VeLiveKeySetVideoEncodePreset.getName())) {

            if (value instanceof String) {
                return  mConfig.getExtraParams().mPushBase.setVideoEncodePreset((String) value);
            } else {
                return -1;
            }

        } else if (key.equals(VeLiveProperty.VeLiveKeySetDnsOptimizeIDns.getName())) {

            // Accepts any IDns implementation; on success this branch falls through to the final
            // return 0.
            if (value instanceof IDns) {
                mMediaStream.setDns((IDns)value);
            } else {
                return -1;
            }

        } else if (key.equals(VeLiveProperty.VeLiveKeyUpdateExtraParameters.getName())) {

            // Strings and JSON objects share one updateSdkParams overload, while TEBundle values
            // use a separate one.
            if (value instanceof String || value instanceof JSONObject) {
                mMediaStream.updateSdkParams(value);
            } else if (value instanceof TEBundle) {
                mMediaStream.updateSdkParams((TEBundle) value);
            } else {
                return -1;
            }

        } else if (key.equals(VeLiveProperty.VeLiveKeySetSeiCurrentShiftDiffTime.getName())) {
            // Both Long and Integer values are accepted; any other numeric type returns -1.
            if (value instanceof Long) {
                mMediaStream.setSeiCurrentShiftDiffTime((Long) value);
            } else if (value instanceof Integer) {
                mMediaStream.setSeiCurrentShiftDiffTime(((Integer) value).intValue());
            } else {
                return -1;
            }

        } else if (key.equals(VeLiveProperty.VeLiveKeySetUserMetaData.getName())) {
            if (value instanceof JSONObject) {
                // Returns addUserMetadata's result rather than 0.
                return mMediaStream.addUserMetadata((JSONObject) value);
            } else {
                return -1;
            }

        } else {

            return -2;  //未处理的key与value
        }

        // Reached only by the DNS, extra-parameter and SEI shift-time branches after they succeed.
        return 0;
    }

    @Override
    public void setRenderView(View view) {
        AVLog.ioi(TAG, "setRenderView " +
                "view = " + view);
        mVideoCapturer.setRenderView(view);
    }

    @Override
    public void setStatisticsObserver(VeLivePusherDef.VeLivePusherStatisticsObserver observer, int interval) {
        AVLog.ioi(TAG, "setStatisticsObserver " + observer + ",interval = " + interval);

        mLogService.setStatisticsObserver(observer, interval);
    }

    @Override
    public void setVideoEncoderConfiguration(VeLivePusherDef.VeLiveVideoEncoderConfiguration config) {
        AVLog.ioi(TAG, "setVideoEncoderConfiguration "
                 + " config = " + config);

        mMediaStream.setVideoEncoderConfig(config);
    }

    @Override
    public void setVideoFrameFilter(VeLivePusherDef.VeLiveVideoFrameFilter filter) {
        AVLog.ioi(TAG, "setVideoFrameFilter , filter = " + filter);
        mVideoFilterManager.setCustomVideoFrameFilter(filter);
    }

    /**
     * Capture and preview mirroring are applied on the capturer, push-stream mirroring on the
     * mixer; any other type is ignored.
     */
    @Override
    public void setVideoMirror(VeLivePusherDef.VeLiveVideoMirrorType type, boolean mirror) {
        AVLog.ioi(TAG, "setVideoMirror , type = " + type + ", mirror = " + mirror);
        if (type == VeLivePusherDef.VeLiveVideoMirrorType.VeLiveVideoMirrorCapture) {
            mVideoCapturer.setCaptureMirror(mirror);
        } else if (type == VeLivePusherDef.VeLiveVideoMirrorType.VeLiveVideoMirrorPreview) {
            mVideoCapturer.setPreviewMirror(mirror);
        } else if (type == VeLivePusherDef.VeLiveVideoMirrorType.VeLiveVideoMirrorPushStream) {
            mMixerManager.setVideoMirror(mirror);
        }
    }

    /**
     * Always returns 0, whatever the filter manager does with the image.
     */
    @Override
    public int setWatermark(Bitmap image, float x, float y, float width) {
        AVLog.ioi(TAG, "setWatermark , image = " + image + " , x = " + x + " , y = " + y + " ,scale = " + width);
        mVideoFilterManager.setWatermark(image, x, y, width);
        return 0;
    }

    @Override
    public void snapshot(VeLivePusherDef.VeLiveSnapshotListener listener) {
        AVLog.ioi(TAG, "snapshot , listener =  " + listener);
        mVideoFilterManager.snapshot(listener);
    }

    @Override
    public void startAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType type) {
        AVLog.ioi(TAG, "startAudioCapture "
                + "type = " + type);
        mAudioCapturer.start(type);
    }

    /**
     * Creates a recorder only when none exists; a call made while a recorder is active does
     * nothing, so stopFileRecording must come first to record to a new URL.
     */
    @Override
    public void startFileRecording(String recordingUrl, VeLivePusherDef.VeLiveFileRecorderConfiguration config, VeLivePusherDef.VeLiveFileRecordingListener listener) {
        AVLog.ioi(TAG, "startFileRecording , path = " + recordingUrl + " , config = " + config.toString() + " , listener = " + listener);
        if(mFileRecorder == null){
            mFileRecorder = FileRecorderFactory.create(mConfig, mObjBundle, recordingUrl, config, listener);
        }
    }

    @Override
    public void startPush(String url) {
        AVLog.ioi(TAG, "startPush "
                + " url = " + url);
        mMediaStream.start(url);
    }

    @Override
    public void startPushWithUrls(String[] urls) {
        AVLog.ioi(TAG, "startPushWithUrls "
                + " urls = " + Arrays.toString(urls));
        mMediaStream.start(urls);
    }

    /**
     * The projection intent is stored before either recorder starts; the system audio recorder is
     * started on every call.
     */
    @Override
    public void startScreenRecording(boolean enableAppAudio, Intent screenIntent) {
        AVLog.ioi(TAG, "startScreenRecording , enableAppAudio =" + enableAppAudio
                + ",screenIntent = " + screenIntent);
        VeLiveMediaProjection.setContextIntent(mConfig.getContext(), screenIntent);
        mScreenRecorder.start();
        mSystemAudioRecorder.start();
    }

    /**
     * BMF video filters are initialised after capture starts, on every call to this method.
     */
    @Override
    public void startVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType type) {
        AVLog.ioi(TAG, "startVideoCapture "
                + "type = " + type);
        mVideoCapturer.start(type);
        if (mBmfFilterMgr != null) {
            mBmfFilterMgr.initBmfVideoFilters();
        }
    }

    @Override
    public void stopAudioCapture() {
        AVLog.ioi(TAG, "stopAudioCapture ");
        mAudioCapturer.stop();
    }

    /**
     * Stops and releases the recorder, then clears the field so the next startFileRecording builds
     * a fresh one; calling it with no recorder is a no-op.
     */
    @Override
    public void stopFileRecording() {
        AVLog.ioi(TAG, "stopFileRecording ");
        if(mFileRecorder != null){
            mFileRecorder.stop();
            mFileRecorder.release();
        }
        mFileRecorder = null;
    }

    @Override
    public void stopPush() {
        AVLog.ioi(TAG, "stopPush");
        mMediaStream.stop();
    }

    /**
     * Stops both recorders that startScreenRecording starts.
     */
    @Override
    public void stopScreenRecording() {
        AVLog.ioi(TAG, "stopScreenRecording ");
        mScreenRecorder.stop();
        mSystemAudioRecorder.stop();
    }

    /**
     * Only capture stops; the stream and its encoder configuration stay as they are.
     */
    @Override
    public void stopVideoCapture() {
        AVLog.ioi(TAG, "stopVideoCapture");
        mVideoCapturer.stop();
    }

    /**
     * Switches the capture source without a separate stop and start.
     */
    @Override
    public void switchAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType type) {
        AVLog.ioi(TAG, "switchAudioCapture type = " + type);
        mAudioCapturer.switchAudioCapture(type);
    }

    @Override
    public void switchVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType type) {
        AVLog.ioi(TAG, "switchVideoCapture "
                + "type = " + type);
        mVideoCapturer.switchVideoCapture(type);
    }

    /**
     * Passes the image to the capturer; how it is used depends on the capture type in use.
     */
    @Override
    public void updateCustomImage(Bitmap image) {
        AVLog.ioi(TAG, "updateCustomImage "
                + " image = " + image);
        mVideoCapturer.updateCustomImage(image);
    }
}
