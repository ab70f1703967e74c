/*
 * Runs live-push audio capture: it owns an AudioTrack that pulls audio from this capturer, and an
 * inner capturer (microphone, mute frames or external frames) chosen by the configured device.
 * Public calls are posted to the bundle's work handler, where the do* methods create, switch and
 * tear down the capturer and track. Depending on the capturer, the user filter and frame sinks go
 * either to the shared AudioDeviceModule or to the inner capturer and track, and they are
 * re-applied after each switch or retry. Status changes go through a wrapper whose observer is
 * onStatusChange, where ENDED is final and error statuses hold until ENDED. Inner capturers push
 * PCM back through nativeOnData and share one timestamp timeline held here.
 */
package com.ss.avframework.live.capture.audio;

import android.util.AndroidRuntimeException;
import android.util.Log;

import com.ss.avframework.capture.audio.AudioCapturer;
import com.ss.avframework.engine.AudioDeviceModule;
import com.ss.avframework.engine.AudioSink;
import com.ss.avframework.engine.AudioSource;
import com.ss.avframework.engine.AudioTrack;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.VeLiveAudioFrame;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.filter.audio.VeLiveAudioFrameFilterWrapper;
import com.ss.avframework.live.mediastream.VeLiveMediaStreamWrapper;
import com.ss.avframework.live.sdkparams.CaptureBase;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.live.statistics.VeLiveObserverWrapper;
import com.ss.avframework.live.statistics.VeLivePusherStatisticsExt;
import com.ss.avframework.live.utils.CommonStatus;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.TimeUtils;

import java.nio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the AudioSource handed to the track, as the capture-error observer and as the observer
 * of its own status wrapper.
 */
public class VeLiveAudioCapture extends AudioCapturer implements AudioSource.PowerObserver ,
        AudioCapturer.AudioCaptureObserver, CommonStatus.StatusChangeObserver {

    private static final String TAG = VeLiveAudioCapture.class.getSimpleName();

    /**
     * Set after the first failed start so that only one delayed retry is scheduled; cleared again
     * on a successful start.
     */
    private boolean retried;
    private final VeLiveObjectsBundle mObjBundle;
    private final CommonStatus.StatusWrapper mStatus;
    private final CaptureBase.AudioCaptureParams mCaptureConfig;
    private final VeLivePusherConfiguration mConfig;

    /**
     * Null before the first start, between destroy and create, and when the device matched no case
     * in createAudioCapturer.
     */
    private VeLiveAudioCaptureBase mAudioCapturer;
    private AudioTrack mAudioTrack;
    private VeLiveAudioFrameFilterWrapper mAudioFilter;

    private final VeLiveAudioFrameSink mCaptureSink;
    private final VeLiveAudioFrameSink mProcessedSink;

    /**
     * Last timestamp on the shared timeline. Inner capturers write it through getUnifiedPtsUs, and
     * it lives on this object, so timestamps keep rising when the capturer is switched.
     */
    long mLastUnifiedPtsUs;

    public VeLiveAudioCapture(VeLivePusherConfiguration config, VeLiveObjectsBundle objectsBundle) {
        mConfig = config;
        mCaptureConfig = config.getExtraParams().captureBase.audioCapture;
        mObjBundle = objectsBundle;

        // Registered first so that inner capturers can reach this instance through
        // getAudioCapture() for timestamps and data forwarding.
        mObjBundle.setAudioCapture(this);

        mStatus = new CommonStatus.StatusWrapper(this);
        mStatus.setStatus(CommonStatus.STATUS_INIT);

        // On a failed license check the status becomes an error status. Error statuses are kept
        // until ENDED, so start(device) later returns early because the status is no longer INIT.
        if(!VeLiveObserverWrapper.checkLicense()) {
            mStatus.setStatus(CommonStatus.GetErrorStatus(VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherInvalidLicense.value()));
        }

        // 1: captured frames, 4: processed frames
        mCaptureSink = new VeLiveAudioFrameSink(mObjBundle, 1);
        mProcessedSink = new VeLiveAudioFrameSink(mObjBundle, 4);
    }

    /**
     * Puts the filter where PCM actually flows. A microphone capturer records through the ADM, so
     * the filter is set on the ADM. Any other capturer feeds the track, so the filter is set on
     * the track. The other target is always cleared so that frames are never filtered twice.
     */
    private void checkAudioFrameFilter(boolean hasFilter) {
        final AudioDeviceModule adm = mObjBundle.getADM();
        if(hasFilter) {
            if(mAudioCapturer instanceof VeLiveMicrophoneAudioCapturer) {
                if(adm != null) {
                    adm.setAudioProcessor(mAudioFilter);
                }
                if(mAudioTrack != null) {
                    mAudioTrack.setAudioProcessor(null);
                }
            } else {
                if(adm != null) {
                    adm.setAudioProcessor(null);
                }
                if(mAudioTrack != null) {
                    mAudioTrack.setAudioProcessor(mAudioFilter);
                }
            }
        } else {
            if(adm != null) {
                adm.setAudioProcessor(null);
            }
            if(mAudioTrack != null) {
                mAudioTrack.setAudioProcessor(null);
            }
        }
    }

    /**
     * Builds and starts the capturer for mCaptureConfig.device on the work thread, reporting info
     * 101 before and 102 on success. A first failure schedules one retry; a second failure reports
     * an error.
     */
    private void createAudioCapturer() {
        mStatus.setStatus(CommonStatus.STATUS_STARTING);
        mObjBundle.getObserverWrapper().onInfo(101, 0, null);
        switch (mCaptureConfig.device) {
            case VeLiveAudioCaptureMicrophone:
            case VeLiveAudioCaptureVoiceCommunication:
            case VeLiveAudioCaptureVoiceRecognition:
                //internal ADM capture
                mAudioCapturer = new VeLiveMicrophoneAudioCapturer(mConfig, mObjBundle);
                break;
            case VeLiveAudioCaptureMuteFrame:
                mAudioCapturer = new VeLiveMuteAudioCapturer(mConfig, mObjBundle);
                break;
            case VeLiveAudioCaptureExternal:
                mAudioCapturer = new VeLiveExternalAudioCapturer(mConfig, mObjBundle);
                break;
            default:
                break;
        }
        // An unmatched device leaves mAudioCapturer null, so start() throws NullPointerException.
        // The catch then sees a null capturer, skips the retry and reports error code -2.
        try {
            mAudioCapturer.start();
            // A started capturer reports 1 from status(); any other value is treated as a failed
            // start.
            if(mAudioCapturer.status() != 1) {
                throw new Exception();
            }
            // The device may open with a different channel count. The config is updated to match,
            // and fromValue keeps the old enum when the value is unknown.
            int actualChannel = mAudioCapturer.updateChannel();
            if(actualChannel != mCaptureConfig.channel.value()) {
                AVLog.iow(TAG, "audio channel changed from " +  mCaptureConfig.channel.value()  + " to " + actualChannel);
                mCaptureConfig.channel = VeLivePusherDef.VeLiveAudioChannel.fromValue(actualChannel,  mCaptureConfig.channel);
            }
            AVLog.ioi(TAG, "Start audio capture success");
            mStatus.setStatus(CommonStatus.STATUS_STARTED);

            mObjBundle.getObserverWrapper().onInfo(102, 0, null, mCaptureConfig.device);
            retried = false;
        } catch (Exception e) {
            // Example: the microphone fails to open, the capturer is released, and 400 ms later
            // the same device is tried once more. A second failure lands below with code -3.
            if(null != mAudioCapturer && !retried){
                retried = true;
                AVLog.iow(TAG, "Open capture failed. Retry at 400ms later. cause: " + e.getCause()+ ". message: "+ e.getMessage() + ". stack: \n" + Log.getStackTraceString(e));
                destroyAudioCapturer();
                mObjBundle.getWorkHandler().postDelayed(() -> {
                    // A null track means stop or release ran during the delay, so the retry is
                    // dropped.
                    if(mAudioTrack == null) {
                        return;
                    }
                    // Unlike the start path, this retry re-applies the filter, sinks and mute
                    // state after creating the capturer, because destroy released the old one.
                    createAudioCapturer();
                    if(mAudioCapturer != null) {
                        checkAudioFrameFilter(mAudioFilter != null);
                        checkCapturedAudioFrameSink(mCaptureSink.wantFrame());
                        checkProcessedAudioFrameSink(mProcessedSink.wantFrame());
                        mAudioCapturer.mute(isMute());
                    }
                }, 400);
                return;
            }

            int errorCode = null == mAudioCapturer ? -2:-3;
            mStatus.setStatus(CommonStatus.GetErrorStatus(errorCode));
            String errorMsg = "Start audio capture failed: " + errorCode;
            AVLog.ioe(TAG, errorMsg, e);

            //notify error
            mObjBundle.getObserverWrapper().onError(VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherAudioCaptureError.value(), mStatus.getStatus().value(), errorMsg, e);
        }
    }

    /**
     * Creates the track with this object as its source. The filter and sinks are applied here
     * while no capturer exists, so the filter goes to the track and the captured sink is left
     * unattached.
     */
    private boolean createAudioTrack() {
        MediaEngineFactory mediaEngineFactory = mObjBundle.getMediaEngineFactory();
        if(mediaEngineFactory != null) {
            mAudioTrack = mediaEngineFactory.createAudioTrack(this);
            checkAudioFrameFilter(mAudioFilter != null);
            checkCapturedAudioFrameSink(mCaptureSink.wantFrame());
            checkProcessedAudioFrameSink(mProcessedSink.wantFrame());
        }
        return mAudioTrack != null;
    }

    /**
     * Reports 103 only when the status is not an error. Error statuses reject the STOPPING and
     * STOPPED changes, so an earlier error stays visible.
     */
    private void destroyAudioCapturer() {
        if(mAudioCapturer != null) {
            mStatus.setStatus(CommonStatus.STATUS_STOPPING);
            mAudioCapturer.stop();
            mAudioCapturer.release();
            mAudioCapturer = null;
            AVLog.ioi(TAG, "Stop audio capture success");
            mStatus.setStatus(CommonStatus.STATUS_STOPPED);
            if(!mStatus.getStatus().isErrorStatus()) {
                mObjBundle.getObserverWrapper().onInfo(103, 0, null, mCaptureConfig.device);
            }
        }
    }

    /**
     * Detaches the filter and both sinks from the ADM, capturer and track before releasing the
     * track, so no processor or sink is left on the shared ADM.
     */
    private void destroyAudioTrack() {
        if(mAudioTrack != null) {
            checkAudioFrameFilter(false);
            checkCapturedAudioFrameSink(false);
            checkProcessedAudioFrameSink(false);
            mAudioTrack.release();
            mAudioTrack = null;

        }
    }

    /**
     * Runs only once, from INIT with no track. A later start is ignored until the state returns to
     * INIT.
     */
    private void doStartAudioSource(VeLivePusherDef.VeLiveAudioCaptureType device) {

        if (mStatus.getStatus() != CommonStatus.STATUS_INIT || mAudioTrack != null) {
            return;
        }

        mObjBundle.getAudioDevice().initADM();
        // Binds this AudioCapturer to the shared ADM, which the microphone capturer, filter and
        // sinks also use.
        setAudioDeviceModule(mObjBundle.getADM());

        if (!createAudioTrack()) {
            mStatus.setStatus(CommonStatus.GetErrorStatus(-1));
            mObjBundle.getObserverWrapper().onError(VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherAudioCaptureError.value(), mStatus.getStatus().value(), "create AudioTrack failed", null);
            return;
        }

        final PushBase process = mConfig.getExtraParams().mPushBase;
        // Sets the output format to the push sample rate, channel count and bit depth, whatever
        // format the capturer delivers.
        nativeAdaptedOutputFormat(process.audioSample.value(), process.audioChannel.value(), process.audioBitDepth.value());

        setCalculatePcmPowerEventObserver(this);
        setAudioQuantizeGapPeriod(mConfig.getExtraParams().mPushBase.audioQuantizeGapPeriod);

        mCaptureConfig.device = device;
        createAudioCapturer();
    }

    /**
     * The track doubles as the started flag, so a second stop or a stop before start does nothing.
     */
    private void doStopAudioSource() {
        if (mAudioTrack == null) {
            return;
        }
        setCalculatePcmPowerEventObserver(null);
        destroyAudioCapturer();
        destroyAudioTrack();
    }

    /**
     * Requesting the current device does nothing. Otherwise the old capturer is released first,
     * and then the filter, sinks and mute state are re-applied, because their placement depends on
     * the new capturer type.
     */
    private void doSwitchAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType device) {
        if(mCaptureConfig.device == device) {
            return;
        }
        AVLog.iod(TAG, "switch audio source current source " + mCaptureConfig.device + " target source " + device);
        destroyAudioCapturer();
        mCaptureConfig.device = device;
        createAudioCapturer();
        if(mAudioCapturer == null) {
            return;
        }
        checkAudioFrameFilter(mAudioFilter != null);
        checkCapturedAudioFrameSink(mCaptureSink.wantFrame());
        checkProcessedAudioFrameSink(mProcessedSink.wantFrame());
        mAudioCapturer.mute(isMute());
    }

    /**
     * Listener calls from other threads are re-posted so that the sinks are only changed on the
     * work thread.
     */
    public void addCapturedFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        if(mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> addCapturedFrameListener(listener));
            return;
        }
        mCaptureSink.addListener(listener);
    }

    public void addProcessedFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        if(mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> addProcessedFrameListener(listener));
            return;
        }
        mProcessedSink.addListener(listener);
    }

    /**
     * Sink id 1 on the ADM carries frames before processing, for the microphone. Other capturers
     * receive the sink directly. With no capturer, a wanted sink is attached nowhere until the
     * next check.
     */
    void checkCapturedAudioFrameSink(boolean want) {
        final AudioDeviceModule adm = mObjBundle.getADM();
        if(want) {
            if(mAudioCapturer instanceof VeLiveMicrophoneAudioCapturer) {
                if(adm != null) {
                    adm.addAudioSink(1, mCaptureSink);
                }
                mAudioCapturer.setAudioSink(null);
            } else if(mAudioCapturer != null) {
                if(adm != null) {
                    adm.removeAudioSink(1, mCaptureSink);
                }
                mAudioCapturer.setAudioSink(mCaptureSink);
            }
        } else {
            if(adm != null) {
                adm.removeAudioSink(1, mCaptureSink);
            }
            if(mAudioCapturer != null) {
                mAudioCapturer.setAudioSink(null);
            }
        }
    }

    /**
     * Sink id 3 on the ADM carries processed microphone frames. For other capturers, processed
     * frames are taken from the track instead.
     */
    void checkProcessedAudioFrameSink(boolean want) {
        final AudioDeviceModule adm = mObjBundle.getADM();
        if(want) {
            if(mAudioCapturer instanceof VeLiveMicrophoneAudioCapturer) {
                if(adm != null) {
                    adm.addAudioSink(3, mProcessedSink);
                }
                if(mAudioTrack != null) {
                    mAudioTrack.removeAudioSink(mProcessedSink);
                }
            } else if(mAudioCapturer != null) {
                if(adm != null) {
                    adm.removeAudioSink(3, mProcessedSink);
                }
                if(mAudioTrack != null) {
                    mAudioTrack.addAudioSink(mProcessedSink);
                }
            }
        } else {
            if(adm != null) {
                adm.removeAudioSink(3, mProcessedSink);
            }
            if(mAudioTrack != null) {
                mAudioTrack.removeAudioSink(mProcessedSink);
            }
        }
    }

    /**
     * Statistics come only from the track; nothing is filled when audio is stopped.
     */
    void fillStatistics(VeLivePusherStatisticsExt.StaticsReportExt reportExt, VeLivePusherStatisticsExt statisticsExt) {
        if(mAudioTrack != null) {
            mAudioTrack.getStaticsReport(reportExt);
        }
    }

    public VeLivePusherDef.VeLiveAudioCaptureType getCurrentCaptureDevice() {
        return mCaptureConfig.device;
    }

    public CommonStatus getStatus() {
        return mStatus.getStatus();
    }

    @Override
    public void onAudioCaptureError(int errorType, Exception e) {
        // Maps capture errors into separate ranges: a negative errorType is shifted down by 100
        // (-5 gives -105), and zero or a positive errorType gives -200 minus it (3 gives -203).
        mStatus.setStatus(CommonStatus.GetErrorStatus(errorType < 0 ? errorType - 100 : -200 - errorType));

        //notify error
        mObjBundle.getObserverWrapper().onError(VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherAudioCaptureError.value(), mStatus.getStatus().value(), "onAudioCaptureError code " +errorType, e);

        //also record the error type for statistics report
        mObjBundle.getACapStatProxy().setDeviceOpenErrorCode(errorType);
    }

    @Override
    public CommonStatus onStatusChange(CommonStatus old, CommonStatus cur) {
        // Returning old rejects the change: null or repeated statuses, any change after ENDED, and
        // any change away from an error except to ENDED.
        if(cur == null || old == cur) {
            return old;
        }

        //already in ended state, don't change any more
        if(old == CommonStatus.STATUS_ENDED) {
            return old;
        }
        //in error state, don't change till ended
        if(old.isErrorStatus() && cur != CommonStatus.STATUS_ENDED) {
            return old;
        }

        // Reads mAudioTrack when it runs, so the media stream sees the track as it exists on the
        // work thread.
        Runnable runnable = () -> {
            VeLiveMediaStreamWrapper mediaStreamWrapper = mObjBundle.getMediaStreamWrapper();
            if(mediaStreamWrapper != null) {
                mediaStreamWrapper.onCaptureStatusChange(false, cur, mAudioTrack);
            }
        };

        if(mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(runnable);
        } else {
            runnable.run();
        }
        return cur;
    }

    @Override
    public void onCalculatePcmPowerEvent(int i) {
    }

    /**
     * Returns -1 unless the external capturer is active.
     */
    public int pushExternalAudioFrame(VeLiveAudioFrame audioFrame) {
        if(mAudioCapturer instanceof VeLiveExternalAudioCapturer) {
            return ((VeLiveExternalAudioCapturer) mAudioCapturer).pushExternalAudioFrame(audioFrame);
        }
        return -1;
    }

    @Override
    public void release() {
        // Set to ENDED at once so that later status changes from the posted teardown are rejected
        // and switchAudioCapture stops accepting requests.
        mStatus.setStatus(CommonStatus.STATUS_ENDED);
        mObjBundle.getWorkHandler().post(() -> {
            doStopAudioSource();
            mCaptureSink.release();
            mProcessedSink.release();
            // The parent is released last, after the capturer and track no longer feed it.
            super.release();
        });
    }

    public void removeFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        if(mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> removeFrameListener(listener));
            return;
        }
        mCaptureSink.removeListener(listener);
        mProcessedSink.removeListener(listener);
    }

    public void setAudioFrameFilter(VeLivePusherDef.VeLiveAudioFrameFilter filter) {
        if(mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> setAudioFrameFilter(filter));
            return;
        }

        // A null filter clears an existing one, and a null filter when none is set changes
        // nothing. A filter that isSameFilter already wraps is kept, so repeated calls do not
        // rebuild the wrapper.
        if(filter == null && mAudioFilter != null) {
            mAudioFilter = null;
            checkAudioFrameFilter(false);
        } else if(filter != null && (mAudioFilter == null || !mAudioFilter.isSameFilter(filter))){
            mAudioFilter = new VeLiveAudioFrameFilterWrapper(mObjBundle, filter);
            checkAudioFrameFilter(true);
        }
    }

    public void setMute(boolean mute) {
        if(mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> setMute(mute));
            return;
        }
        // Mutes both this source and the inner capturer. isMute() is read again after a switch or
        // retry so that a new capturer inherits the state.
        mute(mute);
        if(mAudioCapturer != null) {
            mAudioCapturer.mute(mute);
        }
    }

    @Override
    public void start() {
        // Starting needs a device, so only start(device) may be used.
        throw new AndroidRuntimeException("use another overloaded version of method start.");
    }

    @Override
    public int status() {
        return mStatus.getStatus().value();
    }

    @Override
    public void stop()
    {
        mObjBundle.getWorkHandler().post(() -> {
            doStopAudioSource();
        });
    }

    public void switchAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType device) {
        // Switch requests are dropped after release or while in an error status.
        if(mStatus.getStatus() != CommonStatus.STATUS_ENDED  && !mStatus.getStatus().isErrorStatus()) {
            mObjBundle.getWorkHandler().post(() -> {
                doSwitchAudioCapture(device);
            });
        }
    }

    @Override
    public int updateChannel() {
        if(mAudioCapturer != null) {
            return mAudioCapturer.updateChannel();
        }
        return mCaptureConfig.channel.value();
    }

    public void start(VeLivePusherDef.VeLiveAudioCaptureType device) {
        // Checked here and again on the work thread, because several start calls may be posted
        // before the first one runs.
        if(mStatus.getStatus() != CommonStatus.STATUS_INIT) {
            return;
        }
        mObjBundle.getWorkHandler().post(() -> {
            doStartAudioSource(device);
        });
    }

    abstract static class VeLiveAudioCaptureBase extends AudioCapturer {
        /**
         * Three seconds: the largest drift from wall-clock time that is allowed before timestamps
         * are re-anchored.
         */
        private static final long RESET_PTS_US_THRESHHOLD = 3 * 1000 * 1000L;

        /**
         * Written by subclasses; 1 means started, as createAudioCapturer checks.
         */
        protected volatile int mStatus;
        protected final CaptureBase.AudioCaptureParams mCaptureConfig;
        protected final VeLiveObjectsBundle mObjBundle;

        protected long mLastOriginPtsUs = 0;
        protected boolean mFirstFramePts = true;

        private AudioSink mAudioSink;

        VeLiveAudioCaptureBase(VeLivePusherConfiguration config, VeLiveObjectsBundle mObjBundle) {
            mCaptureConfig = config.getExtraParams().captureBase.audioCapture;
            this.mObjBundle = mObjBundle;
        }

        /**
         * Advances the shared timeline by the capturer's own timestamp step. Example: last unified
         * 10,000,000, last origin 500,000, new origin 520,000 gives 10,020,000, which is kept if
         * within 3 s of now.
         */
        protected long getUnifiedPtsUs(long originPtsUs) {
            long currentTimeUs = TimeUtils.currentTimeUs();
            VeLiveAudioCapture capture = mObjBundle.getAudioCapture();
            long currentUnifiedPtsUs = capture.mLastUnifiedPtsUs + (originPtsUs - mLastOriginPtsUs);
            // Re-anchors on a capturer's first frame, when time would go backwards (origin falling
            // to 100,000 gives 9,620,000), or on drift above 3 s. Every case but the first frame
            // is logged as abnormal.
            if(mFirstFramePts || currentUnifiedPtsUs < capture.mLastUnifiedPtsUs || Math.abs(currentUnifiedPtsUs - currentTimeUs) > RESET_PTS_US_THRESHHOLD) {
                if(!mFirstFramePts) {
                    JSONObject msg =new JSONObject();
                    try {
                        msg.put("info", mCaptureConfig.device + " audio frame timestamp abnormal.");
                        msg.put("currentTimeUs", currentTimeUs);
                        msg.put("lastOriginPtsUs", mLastOriginPtsUs);
                        msg.put("currentOriginPtsUs", originPtsUs);
                        msg.put("originPtsUsDiff", originPtsUs - mLastOriginPtsUs);
                        msg.put("lastUnifiedPtsUs", capture.mLastUnifiedPtsUs);
                        msg.put("currentUnifiedPtsUs", currentUnifiedPtsUs);
                        msg.put("unifiedPtsUsDiff", currentUnifiedPtsUs - capture.mLastUnifiedPtsUs);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AVLog.logKibana(5, VeLiveAudioCapture.TAG, msg.toString(), null);
                }
                // Takes the current time, but at least 1000 us past the last value, so the
                // timeline always rises.
                currentUnifiedPtsUs = Math.max(currentTimeUs, capture.mLastUnifiedPtsUs + 1000);
            }
            capture.mLastUnifiedPtsUs = currentUnifiedPtsUs;
            mLastOriginPtsUs = originPtsUs;
            // Kept per capturer instance, so a newly switched capturer re-anchors its first frame.
            mFirstFramePts = false;
            return currentUnifiedPtsUs;
        }

        @Override
        protected void nativeOnData(Buffer data, int size, int sample, int nbChannels, long pts) {
            final AudioSink audioSink = mAudioSink;
            if(audioSink != null) {
                // The sink gets pts divided by 1000, while the outer capture gets the raw pts.
                long ptsUs = pts / 1000;
                audioSink.onData(data, size, sample, nbChannels, ptsUs);
            }
            VeLiveAudioCapture capture = mObjBundle.getAudioCapture();
            if(capture != null) {
                // Forwards the same PCM into the outer capturer, which feeds the track.
                capture.nativeOnData(data, size, sample, nbChannels, pts);
            }
        }

        @Override
        public synchronized void release() {
            super.release();
        }

        public void setAudioSink(AudioSink sink) {
            mAudioSink = sink;
        }

        @Override
        public int status() {
            return mStatus;
        }

        @Override
        public int updateChannel() {
            return mCaptureConfig.channel.value();
        }
    }
}
