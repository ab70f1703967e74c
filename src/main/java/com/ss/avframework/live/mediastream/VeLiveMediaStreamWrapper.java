/*
 * Runs the encode side of a live push session: it builds a MediaEncodeStream from the engine
 * factory and the default encoder factories, attaches a transport, feeds in captured audio and
 * video tracks plus mixer tracks, and tears everything down again. start, stop, restart and
 * release post their work to the bundle's work handler thread, where doStart, doRestart and doStop
 * run in a fixed order: transport setup, encode stream creation with its parameters, then
 * transport connect. One status field, changed only through setStatus, gates these steps, together
 * with per-kind capture statuses and weakly held tracks saved by onCaptureStatusChange. Events
 * from the encode stream come back through the observer callback and are routed by type to the
 * video or audio encode helpers, the shared recorder or the fps updater.
 */
package com.ss.avframework.live.mediastream;

import android.text.TextUtils;

import annotation.NonNull;

import com.ss.avframework.codec.DefaultAudioEncoderFactory;
import com.ss.avframework.codec.DefaultVideoEncoderFactory;
import com.ss.avframework.engine.AudioEncoderFactory;
import com.ss.avframework.engine.AudioTrack;
import com.ss.avframework.engine.MediaEditorStream;
import com.ss.avframework.engine.MediaEncodeStream;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.engine.MediaTrack;
import com.ss.avframework.engine.Transport;
import com.ss.avframework.engine.VideoEncoderFactory;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.engine.VsyncModule;
import com.ss.avframework.license.LicenseManagerClassHelper;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.mixer.VeLiveMixerManagerImp;
import com.ss.avframework.live.recorder.VeLiveFileRecorder;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.live.statistics.VeLiveObserverWrapper;
import com.ss.avframework.live.utils.CommonStatus;
import com.ss.avframework.mixer.AudioMixer;
import com.ss.avframework.mixer.NativeMixer;
import com.ss.avframework.mixer.VideoMixer;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.TEBundle;
import com.ss.optimizer.live.sdk.dns.IDns;
import com.ss.videoarch.strategy.LiveStrategyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the encode stream's observer in createEncoderStream and unregistered in
 * destroyEncodeStream before the stream is released, so events stop once teardown starts.
 */
public class VeLiveMediaStreamWrapper
        implements MediaEncodeStream.Observer {

    /**
     * Lets the mixer manager push its tracks and layout into whichever encode stream is current;
     * the wrapper's fields are read at call time, so a rebuilt stream is picked up without
     * re-registering.
     */
    private class MixerObserver implements VeLiveMixerManagerImp.Observer {
        @Override
        public void onAddStreams(List<VideoTrack> videoTracks, List<AudioTrack> audioTracks) {
            // Adding tracks waits until the push has succeeded and both capture tracks are saved;
            // removal below needs only a live stream, so mixer tracks can still be pulled out
            // during teardown.
            if (mMediaEncodeStream != null && onCanEncodeStream()) {
                if (videoTracks != null) {
                    for (VideoTrack track : videoTracks) {
                        mMediaEncodeStream.addTrack(track);
                    }
                }
                if (audioTracks != null) {
                    for (AudioTrack track : audioTracks) {
                        mMediaEncodeStream.addTrack(track);
                    }
                }
            }
        }

        @Override
        public void onRemoveStreams(List<VideoTrack> videoTracks, List<AudioTrack> audioTracks) {
            if (mMediaEncodeStream != null) {
                if (videoTracks != null) {
                    for (VideoTrack track : videoTracks) {
                        mMediaEncodeStream.removeTrack(track);
                    }
                }
                if (audioTracks != null) {
                    for (AudioTrack track : audioTracks) {
                        mMediaEncodeStream.removeTrack(track);
                    }
                }
            }
        }

        @Override
        public void onStreamMixDescriptionUpdate(Map<VideoTrack, VideoMixer.VideoMixerDescription> videoTracks, Map<AudioTrack, AudioMixer.AudioMixerDescription> audioTracks) {
            if (mMediaEncodeStream != null && onCanEncodeStream()) {
                if (null != videoTracks) {
                    for (VideoTrack track : videoTracks.keySet()) {
                        // Each description is applied by the track's id, one call per map entry.
                        mMediaEncodeStream.setVideoMixerDescription(track.id(), videoTracks.get(track));
                    }
                }
                if (null != audioTracks) {
                    for (AudioTrack track : audioTracks.keySet()) {
                        mMediaEncodeStream.setAudioMixerDescription(track.id(), audioTracks.get(track));
                    }
                }

            }
        }

        @Override
        public NativeMixer getMixer(boolean isVideo) {
            // The field is read once into a local, so a teardown that nulls it between the check
            // and the use cannot cause a null dereference.
            final MediaEditorStream stream = mMediaEncodeStream;
            if (stream != null)
                return isVideo ? stream.getVideoMixer() : stream.getAudioMixer();
            else
                return null;
        }

        @Override
        public MediaTrack getOriginTrack(boolean isVideo) {
            // Returns the saved capture track, or null if capture has stopped or the track has
            // been collected.
            return getMediaTrack(isVideo);
        }
    }

    private final static String TAG = VeLiveMediaStreamWrapper.class.getSimpleName();

    private final VeLiveObjectsBundle mObjBundle;
    private final VeLivePusherConfiguration mConfig;

    final private PushBase mPushBase;

    /**
     * Held weakly, so this wrapper does not keep capture tracks alive; a null slot means no track
     * has started or it was cleared on stop or error.
     */
    private final WeakReference<MediaTrack>[] mSavedTracks = new WeakReference[2]; // video, audio
    private final MixerObserver mMixerObserver = new MixerObserver();
    /**
     * Entries stay null until the first onCaptureStatusChange for that kind; isAnyErrorStatus
     * skips null entries.
     */
    private final CommonStatus[] mCaptureStatus = new CommonStatus[2]; // video, audio
    /**
     * Volatile so the checks in start, stop and isStreaming on caller threads see writes made on
     * the work handler thread.
     */
    private volatile CommonStatus mStatus = CommonStatus.STATUS_UNINIT;
    /**
     * Starts as an empty reference, so get() returns null and record events are ignored until
     * createSharedFileRecorder runs.
     */
    private WeakReference<VeLiveSharedFileRecorder> mSharedRecorder = new WeakReference<>(null);

    /**
     * Non-null only between createEncoderStream and destroyEncodeStream.
     */
    MediaEncodeStream mMediaEncodeStream;
    /**
     * Parameter bundle taken from the stream; released and nulled together with it.
     */
    TEBundle mEncodeStreamOpt;

    private final VeLiveTransportWrapper mTransportWrapper;
    private final VeLiveVideoEncodeWrapper mVideoEncodeWrapper;
    private final VeLiveAudioEncodeWrapper mAudioEncodeWrapper;
    private final VeLiveParamsUpdateWrapper mParamsUpdateWrapper;
    private final VeLiveSitiPsnrWrapper mSitiPsnrWrapper;
    private final VeLiveVsyncWrapper mVsyncWrapper;

    MediaEngineFactory mMediaEngineFactory;
    VideoEncoderFactory mVideoEncoderFactory;
    AudioEncoderFactory mAudioEncoderFactory;

    /**
     * Registers itself and the mixer observer in the bundle, then creates the engine factory and
     * stores it in the bundle before the helper wrappers are built with that bundle.
     */
    public VeLiveMediaStreamWrapper(VeLivePusherConfiguration cfg, VeLiveObjectsBundle objects) {
        mConfig = cfg;
        mPushBase = cfg.getExtraParams().mPushBase;
        mObjBundle = objects;
        mObjBundle.setMediaStreamWrapper(this);
        mObjBundle.getMixerManager().setMixerObserver(mMixerObserver);

        mMediaEngineFactory = MediaEngineFactory.create();
        mObjBundle.setMediaEngineFactory(mMediaEngineFactory);

        mMediaEngineFactory.setStatisticsType(cfg.getExtraParams().switchParams.getStatisticsType()); // set StatisticsType

        mVideoEncoderFactory = new DefaultVideoEncoderFactory();
        mAudioEncoderFactory = new DefaultAudioEncoderFactory();

        mTransportWrapper = VeLiveTransportWrapper.Create(cfg, mObjBundle);
        mSitiPsnrWrapper = new VeLiveSitiPsnrWrapper(cfg, mObjBundle);
        mAudioEncodeWrapper = new VeLiveAudioEncodeWrapper(cfg, mObjBundle);
        mVideoEncodeWrapper = new VeLiveVideoEncodeWrapper(cfg, mObjBundle);
        mParamsUpdateWrapper = new VeLiveParamsUpdateWrapper(cfg, mObjBundle);
        mVsyncWrapper = new VeLiveVsyncWrapper(mPushBase, mObjBundle);

        setStatus(CommonStatus.STATUS_INIT);
        // setStatus lets an error status be replaced only by ENDED, so a failed license check
        // blocks every later start, restart or stop step until release.
        if (!VeLiveObserverWrapper.checkLicense()) {
            setStatus(CommonStatus.GetErrorStatus(VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherInvalidLicense.value()));
        }
    }

    /* ================================= Internal Methods =================================*/
    private MediaTrack getMediaTrack(boolean video) {
        // Slot 0 holds video and slot 1 audio; the result is null when the slot is empty or its
        // track was collected.
        MediaTrack ret;
        WeakReference<MediaTrack> track = mSavedTracks[video ? 0 : 1];
        if (track != null)
            ret = track.get();
        else
            ret = null;
        return ret;
    }

    /**
     * Used in the log line written when a start or restart is refused.
     */
    String getAllStatusString() {
        return "media stream status: " + mStatus + ", video capture status: " + mCaptureStatus[0]
                + ", audio capture status: " + mCaptureStatus[1];
    }

    CommonStatus getStatus() {
        return mStatus;
    }

    /**
     * Null is ignored, ENDED is terminal, and an error status is sticky: from an error only ENDED
     * is accepted. For example, after an error, doStop's STOPPING and STOPPED are both dropped and
     * the error stays visible.
     */
    void setStatus(CommonStatus newStatus) {
        if (newStatus == null)
            return;
        if (mStatus == CommonStatus.STATUS_ENDED)
            return;

        if (mStatus.isErrorStatus() && newStatus != CommonStatus.STATUS_ENDED)
            return;

        mStatus = newStatus;
    }

    /**
     * True if the session itself or either capture side is in an error status.
     */
    boolean isAnyErrorStatus() {

        if (mStatus.isErrorStatus())
            return true;

        for (CommonStatus status : mCaptureStatus) {
            if (status != null && status.isErrorStatus())
                return true;
        }
        return false;
    }


    /**
     * Teardown order: stop the stream, detach the saved capture tracks, let the mixer manager
     * detach its tracks, free the parameter bundle, unregister this observer and release the
     * stream, then destroy the transport. With no stream, only the mixer removal, transport
     * destroy and report run.
     */
    void destroyEncodeStream() {
        if (mMediaEncodeStream != null)
            mMediaEncodeStream.stop();
        if (mMediaEncodeStream != null && getMediaTrack(true) != null)
            mMediaEncodeStream.removeTrack(getMediaTrack(true));
        if (mMediaEncodeStream != null && getMediaTrack(false) != null)
            mMediaEncodeStream.removeTrack(getMediaTrack(false));

        VeLiveMixerManagerImp mixerManager = mObjBundle.getMixerManager();
        if (mixerManager != null)
            mixerManager.removeStreamsFromEncodeStream();

        if (mEncodeStreamOpt != null) {
            mEncodeStreamOpt.release();
            mEncodeStreamOpt = null;
        }
        if (mMediaEncodeStream != null) {
            mMediaEncodeStream.registerObserver(null);
            mMediaEncodeStream.release();
            mMediaEncodeStream = null;
        }
        mTransportWrapper.destroyTransport();

        // Reports the status held at teardown: STOPPING when called from doStop, and the unchanged
        // status when called from doRestart.
        mObjBundle.getStreamStatProxy().onRTMPConnectEnd(mStatus.value());
    }

    /**
     * The encode helpers write into the bundle first; the transport-delay flag and PSNR settings
     * follow, and the bundle is pushed to the stream only after all writes. SITI and vsync setup
     * need the stream itself.
     */
    private void setupParameter() {

        mVideoEncodeWrapper.setupEncodeParameter(mEncodeStreamOpt);
        mAudioEncodeWrapper.setupEncodeParameter(mEncodeStreamOpt);

        if (mEncodeStreamOpt != null) {
            mEncodeStreamOpt.setBool("estream_transport_delay_enable", mPushBase.enableRenderStallStats);

            mSitiPsnrWrapper.SetupPSNRParameter(mEncodeStreamOpt);

            AVLog.iod(TAG, "Dump all encodeStream config:" + mEncodeStreamOpt.toString());

            // mEncodeStreamOpt is only set from an existing stream in createEncoderStream, so the
            // stream is present here.
            mMediaEncodeStream.setParameter(mEncodeStreamOpt);

            mSitiPsnrWrapper.applySITICalculator(mMediaEncodeStream);

            mVsyncWrapper.setupVsyncParameter(mMediaEncodeStream);
        }

        // Transport parameters are applied whether or not an encode bundle exists.
        mTransportWrapper.setupParameter();
    }

    /**
     * A stream is built only when none exists and the engine factory has not been released;
     * setupParameter runs in both cases, so a second call just reapplies the current
     * configuration.
     */
    private void createEncoderStream() {
        if (mMediaEncodeStream == null && mMediaEngineFactory != null) {
            // The transport is created first so it can be attached to the new stream before the
            // stream starts.
            Transport transport = mTransportWrapper.createTransport();

            mMediaEncodeStream = mMediaEngineFactory.createMediaEncodeStream(mVideoEncoderFactory, mAudioEncoderFactory);
            mMediaEncodeStream.setupTransport(transport);

            mEncodeStreamOpt = mMediaEncodeStream.getParameter();

            mMediaEncodeStream.setIsAddCropInfo(mPushBase.addCropSeiInfo);
            mMediaEncodeStream.registerObserver(this);

            mMediaEncodeStream.setEstimateTimeInterval(mPushBase.uploadLogInterval);
            // The stream is started before setupParameter, so the parameters below are applied to
            // a running stream.
            mMediaEncodeStream.start();
        }
        setupParameter();
    }

    //添加mediaTrack 到EncodeStream, 如果有合流需要特殊处理.
    private void addTrackToEncodeStream() {
        VeLiveMixerManagerImp mixerManager = mObjBundle.getMixerManager();
        if (mixerManager != null) {
            mixerManager.removeStreamsFromEncodeStream();
        }

        MediaTrack track = getMediaTrack(true);
        // The instanceof test also rejects a null or cleared slot.
        if (mMediaEncodeStream != null && track instanceof VideoTrack) {
            mMediaEncodeStream.removeTrack(track);
            mMediaEncodeStream.addTrack(track);
            mMediaEncodeStream.setOriginVideoTrack(track.id());

            // Fps adaptation is rerun once the video origin track has been set.
            mParamsUpdateWrapper.adaptVideoFpsForEncode(0, null);
        }

        track = getMediaTrack(false);
        if (mMediaEncodeStream != null && track instanceof AudioTrack) {
            mMediaEncodeStream.removeTrack(track);
            mMediaEncodeStream.addTrack(track);
            mMediaEncodeStream.setOriginAudioTrack(track.id());
        }

        if (mixerManager != null)
            mixerManager.addStreamsToEncodeStream();

    }

    /**
     * True only once the push has succeeded and both capture tracks are live. If audio capture has
     * not started, push success adds nothing; the later audio STARTED event in
     * onCaptureStatusChange adds both.
     */
    private boolean onCanEncodeStream() {
        return mStatus == CommonStatus.STATUS_STARTED && getMediaTrack(true) != null && getMediaTrack(false) != null;
    }

    /**
     * Overrides codec and hardware acceleration from the push strategy config and returns the
     * same, mutated object. Each key accepts only 1 or 0; a missing key reads -1 and leaves the
     * caller's value. For example, {"VeLivePusherKeySetEnableH265":0} forces H264 and keeps
     * acceleration as given. Malformed JSON fails in the constructor, so nothing is changed.
     */
    private VeLivePusherDef.VeLiveVideoEncoderConfiguration fitConfigWithStrategy(VeLivePusherDef.VeLiveVideoEncoderConfiguration videoEncoderConfiguration) {

        String jsonCfgStr = getStrategyConfigByName("live_stream_strategy_push_common");
        if (!TextUtils.isEmpty(jsonCfgStr)) {
            try {
                JSONObject json = new JSONObject(jsonCfgStr);
                int h265_enable = json.optInt("VeLivePusherKeySetEnableH265", -1);
                if (h265_enable == 1) {
                    videoEncoderConfiguration.setCodec(VeLivePusherDef.VeLiveVideoCodec.VeLiveVideoCodecByteVC1);
                } else if (h265_enable == 0) {
                    videoEncoderConfiguration.setCodec(VeLivePusherDef.VeLiveVideoCodec.VeLiveVideoCodecH264);
                }

                int hw_encode = json.optInt("VeLivePusherKeySetHardwareEncode", -1);
                if (hw_encode == 1) {
                    videoEncoderConfiguration.setEnableAccelerate(true);
                } else if (hw_encode == 0) {
                    videoEncoderConfiguration.setEnableAccelerate(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return videoEncoderConfiguration;
    }

    /**
     * A JSONException from building the request is rethrown unchecked; the result may be null or
     * empty, which the caller checks with TextUtils.isEmpty.
     */
    private String getStrategyConfigByName(String name) {
        JSONObject params = new JSONObject();

        String ret;
        try {
            params.put("strategyName", name);
            ret = LiveStrategyManager.inst().getConfigAndStrategyByKeyInt(1, 51, "", params);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    /**
     * Runs on the work thread and checks the status again, because it may have changed since
     * start() posted this call. STARTED is not set here; onPushStreamSuccess sets it later.
     */
    void doStart(final String url, final String[] backupUrls) {
        if (isAnyErrorStatus()
                || mStatus == CommonStatus.STATUS_ENDED
                || mStatus == CommonStatus.STATUS_STARTING
                || mStatus == CommonStatus.STATUS_STARTED) {
            AVLog.ioe(TAG, "Try to doStart live stream while " + getAllStatusString() + ".");
            return;
        }

        mObjBundle.getStreamStatProxy().reportPushStreamResultLater();

        setStatus(CommonStatus.STATUS_STARTING);

        mTransportWrapper.onStart(url, backupUrls);

        // The transport is given its URLs before the stream is built, because createEncoderStream
        // creates the transport and attaches it.
        createEncoderStream();

        mTransportWrapper.setupTransport();
    }

    /**
     * Only type 8 is logged. Example: video timestamp 1000 with an audio offset of -40 logs audio
     * timestamp 960.
     */
    private void onAVFrameSyncError(int errorCode, int audioTimeStamp, long videoTimestamp) {
        switch (errorCode) {
            case 8: {
                // the audio timestamp is reported as an offset from the video timestamp
                StringBuilder builder = new StringBuilder();
                builder.append("avSync error before encoding: ");
                builder.append("audio timestamp ");
                builder.append(audioTimeStamp + videoTimestamp);
                builder.append(", video timestamp ");
                builder.append(videoTimestamp);
                AVLog.ioe(TAG, builder.toString());
                break;
            }
            default:
                break;
        }

    }

    /**
     * Reposts itself when called off the work thread; it does nothing when no stream exists.
     */
    void requestKeyFrame() {
        if (Thread.currentThread() != mObjBundle.getWorkHandler().getLooper().getThread()) {
            mObjBundle.getWorkHandler().post(this::requestKeyFrame);
            return;
        }

        if (mMediaEncodeStream != null)
            mMediaEncodeStream.requestIDRFrame();
    }

    /**
     * Rebuilds both stream and transport without changing status; the saved capture tracks stay in
     * mSavedTracks across the rebuild.
     */
    void doRestart() {
        destroyEncodeStream();

        mTransportWrapper.onRestart();

        createEncoderStream();

        mTransportWrapper.setupTransport();
    }

    /**
     * Acts only from an error, STARTING or STARTED; any other status returns without reporting or
     * teardown.
     */
    void doStop() {
        if (!mStatus.isErrorStatus() && mStatus != CommonStatus.STATUS_STARTING && mStatus != CommonStatus.STATUS_STARTED)
            return;

        mObjBundle.getStreamStatProxy().reportPushStreamResultOnStop();

        setStatus(CommonStatus.STATUS_STOPPING);

        mTransportWrapper.onStop();

        destroyEncodeStream();

        setStatus(CommonStatus.STATUS_STOPPED);

        // From an error status, STOPPING and STOPPED were both refused above, so the status still
        // shows the error and this info callback is skipped.
        if (!mStatus.isErrorStatus()) {
            mObjBundle.getObserverWrapper().onInfo(504, 0, null);
        }

    }

    /**
     * The ENDED check comes before the thread hop, so repeated release calls are no-ops once the
     * posted run has finished.
     */
    public void release() {
        if (mStatus == CommonStatus.STATUS_ENDED)
            return;

        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(this::release);
            return;
        }

        // An active push is stopped first; an error status is not stopped here, and the stream is
        // torn down only through doStop.
        if (mStatus == CommonStatus.STATUS_STARTING || mStatus == CommonStatus.STATUS_STARTED) {
            mObjBundle.getStreamStatProxy().onStopPush();
            doStop();
        }

        // ENDED is accepted even from an error status, and after it start, stop, restart and
        // encode events all return early.
        setStatus(CommonStatus.STATUS_ENDED);

        if (mTransportWrapper != null) {
            mTransportWrapper.release();
        }

        if (mSitiPsnrWrapper != null) {
            mSitiPsnrWrapper.release();
        }
        if (mAudioEncodeWrapper != null) {
            mAudioEncodeWrapper.release();
        }
        if (mVideoEncodeWrapper != null) {
            mVideoEncodeWrapper.release();
        }

        // The factories are nulled after release, so createEncoderStream's factory check fails
        // from here on.
        if (mVideoEncoderFactory != null) {
            mVideoEncoderFactory.release();
            mVideoEncoderFactory = null;
        }
        if (mAudioEncoderFactory != null) {
            mAudioEncoderFactory.release();
            mAudioEncoderFactory = null;
        }

        if (mMediaEngineFactory != null) {
            mMediaEngineFactory.release();
            mMediaEngineFactory = null;
        }
    }

    /**
     * optString gives an empty string for a missing key, so a missing key or metadata returns -1;
     * "flag" defaults to 0 and is passed as the ttl. Otherwise 0 is returned whatever the SEI
     * wrapper does.
     */
    public int addUserMetadata(@NonNull JSONObject jsonObject) {
        String key = jsonObject.optString("key");
        String metadata = jsonObject.optString("metadata");
        int finalMetadata_ttl = jsonObject.optInt("flag", 0);
        if (key.isEmpty() || metadata.isEmpty())
            return -1;
        mTransportWrapper.mSEIMetadataWrapper.addUserMetaData(key, metadata, finalMetadata_ttl, mTransportWrapper.mRTMPTransport);
        return 0;
    }

    public void setAudioEncoderConfig(VeLivePusherDef.VeLiveAudioEncoderConfiguration config) {
        // The config is stored first, so the triggered parameter update reads the new values.
        mPushBase.setAudioEncoderConfig(config);
        mParamsUpdateWrapper.doTriggerEncoderParams();
    }

    public VeLivePusherDef.VeLiveAudioEncoderConfiguration getAudioEncoderConfig() {
        return mPushBase.getAudioEncoderConfig();
    }

    /**
     * Order matters: strategy overrides come first, so a strategy that turns on H265 is still
     * downgraded to H264, with an error callback, when the license lacks H265 support. The stored
     * config is then adjusted to limits, fitted to the capture size and fps, and pushed to the
     * encoder.
     */
    public void setVideoEncoderConfig(VeLivePusherDef.VeLiveVideoEncoderConfiguration config) {
        config = fitConfigWithStrategy(config);
        if (config.getCodec() == VeLivePusherDef.VeLiveVideoCodec.VeLiveVideoCodecByteVC1 && !LicenseManagerClassHelper.checkLicenseSupportH265()) {
            AVLog.ioe(TAG, "check License unSupportedH265, set codec H264");
            config.setCodec(VeLivePusherDef.VeLiveVideoCodec.VeLiveVideoCodecH264);
            if (mObjBundle != null) {
                mObjBundle.getObserverWrapper().onError(VeLivePusherDef.VeLivePusherErrorCode.VeLivePusherLicenseUnsupportedH265.value(), 0, null, null);
            }
        }
        mPushBase.setVideoEncoderConfig(config);
        // adjust config to adapt limit and policy
        mConfig.getExtraParams().adjustParameters();
        // adapt parameters to camera
        mParamsUpdateWrapper.adaptedVideoResolution(mPushBase.getCapAdaptedWidth(), mPushBase.getCapAdaptedHeight(), mPushBase.fps);
        mParamsUpdateWrapper.doTriggerEncoderParams();
    }

    public VeLivePusherDef.VeLiveVideoEncoderConfiguration getVideoEncoderConfig() {
        return mPushBase.getVideoEncoderConfig();
    }

    /**
     * Counter and runnable sit in one-element arrays, so the lambda can decrement the counter and
     * repost itself.
     */
    public void restart() {
        int[] sleepCount = {5};
        Runnable[] restart = {null};

        restart[0] = () -> {
            // The count is tested before it drops, so the first run and five delayed retries can
            // wait: a start or stop in progress through all of them means about 500 ms, and the
            // sixth attempt finds the count at 0 and falls through.
            if (sleepCount[0]-- > 0 && !isAnyErrorStatus()
                    && (mStatus == CommonStatus.STATUS_STARTING
                    || mStatus == CommonStatus.STATUS_STOPPING)) {
                mObjBundle.getWorkHandler().postDelayed(restart[0], 100);
                return;
            }

            // Restart is dropped silently after an error or release.
            if (isAnyErrorStatus() || mStatus == CommonStatus.STATUS_ENDED) {
                return;
            }

            if (mStatus == CommonStatus.STATUS_STARTING || mStatus == CommonStatus.STATUS_STOPPING) {
                // Reached when waiting is over and a start or stop is still in progress after five
                // tries. The restart is dropped and the status is left as it is.
                AVLog.ioe(TAG, "Try to restart live stream while " + getAllStatusString() + ".");
                return;
            }

            // Only STOPPED is moved to STARTING; a STARTED session stays STARTED through the
            // rebuild.
            if (mStatus == CommonStatus.STATUS_STOPPED) {
                setStatus(CommonStatus.STATUS_STARTING);
            }

            doRestart();
            // A push start is reported after every restart that gets this far.
            mObjBundle.getStreamStatProxy().onStartPush();
        };
        mObjBundle.getWorkHandler().post(restart[0]);
    }

    public boolean isStreaming() {
        return mStatus == CommonStatus.STATUS_STARTED;
    }

    /**
     * STARTED with a matching track replaces the saved track and adds it if encoding can proceed;
     * STOPPED or an error detaches the old and incoming tracks and clears the slot. Other
     * statuses, or STARTED with the wrong track type, only record the capture status, and a
     * capture error then blocks start and restart through isAnyErrorStatus.
     */
    public void onCaptureStatusChange(boolean video, CommonStatus newStatus, MediaTrack track) {
        boolean isTrackMatch = video ? (track instanceof VideoTrack) : (track instanceof AudioTrack);
        MediaTrack oldTrack = getMediaTrack(video);
        if (newStatus == CommonStatus.STATUS_STARTED && isTrackMatch) {
            if (oldTrack != null && mMediaEncodeStream != null)
                mMediaEncodeStream.removeTrack(oldTrack);
            mSavedTracks[video ? 0 : 1] = new WeakReference<>(track);
            if (onCanEncodeStream()) {
                addTrackToEncodeStream();
            }
        } else if (newStatus == CommonStatus.STATUS_STOPPED || newStatus.isErrorStatus()) {
            if (oldTrack != null && mMediaEncodeStream != null)
                mMediaEncodeStream.removeTrack(oldTrack);
            if (isTrackMatch) {
                if (mMediaEncodeStream != null)
                    mMediaEncodeStream.removeTrack(track);
            }
            mSavedTracks[video ? 0 : 1] = null;
        }
        mCaptureStatus[video ? 0 : 1] = newStatus;
    }

    public void setDns(IDns dns) {
        mTransportWrapper.setDns(dns);
    }

    public void setPushStreamAfterServerMix(boolean enable) {
        mTransportWrapper.setPushStreamAfterServerMix(enable);
    }

    /**
     * STARTED is refused once ended or in error; tracks saved before the push succeeded enter the
     * stream here when both are present.
     */
    public void onPushStreamSuccess() {
        setStatus(CommonStatus.STATUS_STARTED);
        if (onCanEncodeStream())
            addTrackToEncodeStream();
    }

    public void setSeiCurrentShiftDiffTime(long timeInvertal) {
        mTransportWrapper.mSEIMetadataWrapper.setSeiCurrentShiftDiffTime(timeInvertal);
    }

    public int sendSeiMessage(String key, Object value, int ttl, boolean isRealTime, boolean isDataTrack) {
        return mTransportWrapper.mSEIMetadataWrapper.sendSeiMessage(key, value, ttl, isRealTime, isDataTrack);
    }

    /**
     * realVideoPts is parsed as an int; on failure the raw text is logged and realVpts stays 0.
     * videoPts is added to it as the audio offset, so "2000" with -30 gives audio pts 1970 and
     * video pts 2000. The -1 values remain when there is no stream, vsync module or matching
     * track.
     */
    String onTransportAVSyncError(int errorType, int dropFrameCount, long videoPts, String realVideoPts) {
        String error = "avSync error: ";
        long realVpts = 0;
        try {
            realVpts = Integer.parseInt(realVideoPts);
        } catch (Exception e) {
            error = error + "realVideoPts: " + realVideoPts + " ";
        }
        long audioPts = realVpts + videoPts;

        long vFirst = -1;
        long aFirst = -1;
        long lastVideoPts = -1;
        long videoMaxfps = -1;
        VsyncModule module =
                mMediaEncodeStream != null ? mMediaEncodeStream.getVsyncModule() : null;
        if (module != null) {
            MediaTrack videoTrack = getMediaTrack(true);
            MediaTrack audioTrack = getMediaTrack(false);
            if (videoTrack != null) {
                vFirst = module.getFirstFrameTimestampMs(videoTrack.id());
                lastVideoPts = module.lastTimeMills(videoTrack.id());
                videoMaxfps = module.getMaxIntevalMs(videoTrack.id());
            }

            if (audioTrack != null) {
                aFirst = module.getFirstFrameTimestampMs(audioTrack.id());
            }
        }

        error = error + "audio pts " + audioPts + ", video pts " + realVpts
                + " last vpts " + lastVideoPts + " video maxFI " + videoMaxfps + " bgm " + false + " CurrTimeMs " + VsyncModule.nowNanos() / 1000000
                + " vFirst " + vFirst + " aFirst " + aFirst;

        AVLog.ioe(TAG, error);
        // Returns the same text that is logged.
        return error;
    }

    /**
     * Each call makes a new recorder and replaces the weak reference, so only the latest one
     * receives record events, and only while the caller keeps it reachable.
     */
    public VeLiveFileRecorder createSharedFileRecorder() {
        VeLiveFileRecorder ret = new VeLiveSharedFileRecorder(mConfig, mObjBundle);
        mSharedRecorder = new WeakReference<>((VeLiveSharedFileRecorder) ret);
        return ret;
    }

    @Override
    public void onMediaEncodeStreamEvent(int type, int arg1, long arg2, String msg) {
        // Events are dropped after release or an error; a reposted event runs this check again on
        // the work thread.
        if (mStatus == CommonStatus.STATUS_ENDED || mStatus.isErrorStatus()) {
            return;
        }

        boolean onDestroy = mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread();
        if (onDestroy) {
            mObjBundle.getWorkHandler().post(() -> onMediaEncodeStreamEvent(type, arg1, arg2, msg));
            return;
        }

        // dispatch the event to the video encoder, audio encoder, recorder or fps updater
        switch (type) {
            case 1:
            case 2:
            case 5:
            case 14:
            case 16:
            case 17:
            case 18:
            case 31:
            case 33:
                mVideoEncodeWrapper.processEncodeEvent(type, arg1, arg2, msg, mTransportWrapper.getTransport(), mTransportWrapper.getTransportOpt());
                break;
            case 3:
            case 4:
            case 6:
            case 15:
            case 20:
            case 32:
            case 34:
                mAudioEncodeWrapper.processEncodeEvent(type, arg1, arg2, msg, mTransportWrapper.getTransport(), mTransportWrapper.getTransportOpt());
                break;
            case 8:
                onAVFrameSyncError(type, arg1, arg2);
                break;
            case 9:
            case 10:
            case 11:
                // get() is called twice; the recorder must stay reachable between the check and
                // the call.
                if (mSharedRecorder.get() != null)
                    mSharedRecorder.get().processRecordEvent(type, arg1, arg2, msg);
                break;
            case 19:
                // Both arguments are forwarded unchanged to the fps updater.
                mParamsUpdateWrapper.updateVideoFps(arg1, arg2);
                break;
            default:
                break;
        }
    }


    /**
     * An early check on the caller thread rejects obvious cases at once; doStart checks again on
     * the work thread. A single URL is passed with no backup list.
     */
    public void start(final String url) {
        if (isAnyErrorStatus() || mStatus == CommonStatus.STATUS_ENDED
                || mStatus == CommonStatus.STATUS_STARTING
                || mStatus == CommonStatus.STATUS_STARTED) {
            AVLog.ioe(TAG, "Try to start live stream while " + getAllStatusString() + ".");
            return;
        }

        mObjBundle.getWorkHandler().post(() -> {
            doStart(url, null);
            mObjBundle.getStreamStatProxy().onStartPush();
        });
    }

    /**
     * The array goes in as the backup URL list, with no primary URL.
     */
    public void start(final String[] url) {
        if (isAnyErrorStatus() || mStatus == CommonStatus.STATUS_ENDED
                || mStatus == CommonStatus.STATUS_STARTING
                || mStatus == CommonStatus.STATUS_STARTED) {
            AVLog.ioe(TAG, "Try to start live stream while " + getAllStatusString() + ".");
            return;
        }

        mObjBundle.getWorkHandler().post(() -> {
            doStart(null, url);
            mObjBundle.getStreamStatProxy().onStartPush();
        });
    }

    /**
     * abortRequest runs on the caller thread before the posted stop; doStop then ignores any
     * status other than error, STARTING or STARTED.
     */
    public void stop() {

        if (mStatus == CommonStatus.STATUS_ENDED) {
            return;
        }

        mTransportWrapper.abortRequest();
        mObjBundle.getWorkHandler().post(() -> {
            mObjBundle.getStreamStatProxy().onStopPush();
            doStop();
        });
    }

    /**
     * The value under "audioBitrate" is copied to the two transport keys and the original key is
     * removed before the bundle is passed to the RTMP transport; the stream and PushBase are
     * updated too.
     */
    @Deprecated
    void updateAudioBitrate(TEBundle parameter) {
        int bitrate = parameter.getInt("audioBitrate");
        parameter.setInt("rtmp_init_audio_bitrate", bitrate);
        parameter.setInt("audio_bit_rate", bitrate);
        parameter.remove("audioBitrate");

        if (mMediaEncodeStream != null)
            mMediaEncodeStream.setAudioBitrate(bitrate);
        if (mTransportWrapper.mRTMPTransport != null)
            mTransportWrapper.mRTMPTransport.setParameter(parameter);
        mPushBase.audioBitrate = bitrate;
    }

    public void updateSdkParams(Object obj) {
        // The object is passed on as its string form.
        mParamsUpdateWrapper.updateSdkParams(obj.toString());
    }

    public void updateSdkParams(TEBundle teBundle) {
        mParamsUpdateWrapper.updateSdkParams(teBundle);
    }
}
