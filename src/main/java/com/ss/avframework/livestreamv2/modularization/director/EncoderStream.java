/*
 * Drives a live push: two blenders supply mixed video and audio, and a media encode stream encodes
 * them and sends them over a main RTMP transport plus extra RTMP transports keyed by URL. Public
 * calls post their work to one worker thread taken from a pool, so start/stop of the blenders and
 * start/stop of publishing run off the caller thread. At publish start, the code picks video and
 * audio encoders from the factories' supported-format strings and writes the chosen values into
 * the encoder config. It then copies that config into the stream and transport parameter bundles.
 * Stream and transport events go to one observer, tagged by source, and mixed frames go to an
 * optional callback.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import android.content.Context;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.codec.DefaultAudioEncoderFactory;
import com.ss.avframework.codec.DefaultVideoEncoderFactory;
import com.ss.avframework.engine.AudioEncoderFactory;
import com.ss.avframework.engine.AudioSink;
import com.ss.avframework.engine.AudioTrack;
import com.ss.avframework.engine.MediaEncodeStream;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.engine.Transport;
import com.ss.avframework.engine.VideoEncoderFactory;
import com.ss.avframework.engine.VideoSink;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.livestreamv2.utils.UrlUtils;
import com.ss.avframework.statics.StaticsReport;
import com.ss.avframework.transport.LibRTMPTransport;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.MiscUtils;
import com.ss.avframework.utils.SafeHandlerThread;
import com.ss.avframework.utils.SafeHandlerThreadPoolExecutor;
import com.ss.avframework.utils.TEBundle;

import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the encode-stream interface and also observes its own media encode stream and main
 * transport, so it can forward their events.
 */
class EncoderStream implements MediaEncodeStream.Observer, IEncoderStream, Transport.EventObserver {
    private static final String TAG = "EncoderStream";

    public final static int TYPE_VIDEO_SOURCE_SURFACE = 1;
    public final static int TYPE_VIDEO_SOURCE_NORMAL = 2;

    /**
     * Extra publish targets added by addPublishUrl, keyed by the caller's URL as given (before
     * priority and session parameters are appended); the main transport from startPublish is not
     * stored here.
     */
    private final Map<String, Transport> mTransportMap = new HashMap<>();
    /**
     * Holds both typed fields (encoder ids, profiles, hardware flag, chosen encoder strings) and
     * key/value settings read back through getInt/getLong when parameter bundles are filled.
     */
    private final EncoderStreamConfig mEncoderStreamConfig = new EncoderStreamConfig();

    private IEventObserver mEventObserver;

    private final SafeHandlerThread mWorkThread;

    private MediaEngineFactory mMediaEngineFactory;
    private VideoEncoderFactory mVideoEncoderFactory;
    private AudioEncoderFactory mAudioEncoderFactory;

    private final IVideoBlender mVideoBlender;
    private final IAudioBlender mAudioBlender;

    /**
     * Taken from the blenders at construction; doStartPublish throws if either track is null at
     * that point.
     */
    private VideoTrack mOriginVideoTrack;
    private AudioTrack mOriginAudioTrack;

    private MediaEncodeStream mMediaEncodeStream;

    private Transport mRTMPTransport;

    /**
     * Non-null exactly while publishing; doStartPublish and doStopPublish use it as the guard
     * against starting twice or stopping when idle.
     */
    private String mPublishUrl;

    private String[] mAvailableVideoEncoders;
    private String[] mAvailableAudioEncoders;

    private TEBundle mEncodeStreamOpt;

    /**
     * Time in milliseconds at which the most recent publish URL was built, appended to it as "pri"
     * and as the suffix of "_session_id".
     */
    private long mUrlPriority;

    /**
     * Created once on first use and reused for every URL this object builds, so all URLs from one
     * instance share the same session prefix.
     */
    private String mSessionId;

    private IMixedFrameCallback mMixedFrameCallback;

    private int mVideoMixerWidth;

    private int mVideoMixerHeight;

    private boolean mReleased;

    private final Context mContext;

    /**
     * Defaults go into the config first, so the encoder selection and parameter copying that run
     * later always find width, bitrate and audio keys.
     */
    EncoderStream(Context context, MediaEngineFactory engineFactory, IVideoBlender videoMixerSourceManager, IAudioBlender audioMixerSourceManager) {
        initDefaultEncoderConfig();
        mMediaEngineFactory = engineFactory;
        mVideoEncoderFactory = new DefaultVideoEncoderFactory();
        mAudioEncoderFactory = new DefaultAudioEncoderFactory();
        mContext = context;
        mVideoBlender = videoMixerSourceManager;
        mAudioBlender = audioMixerSourceManager;

        mOriginVideoTrack = mVideoBlender.getVideoTrack();
        mOriginAudioTrack = mAudioBlender.getAudioTrack();
        // The worker thread is locked out of a shared pool and started here so posts from the
        // public methods can run at once; doRlease hands it back.
        mWorkThread = SafeHandlerThreadPoolExecutor.lockThread("EncoderWorkThread");
        mWorkThread.start();
    }

    private void addPublishUrlOnWorker(String url) {
        doAddPublishUrl(url);
    }

    /**
     * Returns the encoder string and stores it in audioEncoderStr (stored even when null). Format
     * strings are ':'-separated entries that hold key=value tokens such as "audio_type=audio/aac".
     * Config value 2 moves to 1, 1 looks for MediaCodec "audio/mp4a-latm", and if that is absent
     * it moves to 3 with audio profile 1 and looks for "audio/aac"; if that is absent too it
     * returns null. Example: with audioEncoder 2 and only an aac entry present, the loop passes 2
     * to 1 to 3 and returns "audio/aac".
     */
    private String chooseAudioEncode() {
        // The supported list is queried once and cached; a null reply from the factory is treated
        // as fatal.
        if(mAvailableAudioEncoders == null) {
            String audioEncoderStr = mAudioEncoderFactory.GetSupportedFormats();
            if (audioEncoderStr == null) {
                throw new AndroidRuntimeException("Not found any valid audio encoder");
            }
            AVLog.d(TAG, "Supports audio encoder list: " + audioEncoderStr);
            mAvailableAudioEncoders = audioEncoderStr.split(":");
        }

        String audioEncoder = null;
        boolean isValid = false;
        // Returns null early when every entry is empty, as happens when the factory returns an
        // empty string and split yields a single empty entry.
        for (String encoder : mAvailableAudioEncoders) {
            if(!TextUtils.isEmpty(encoder)) {
                isValid = true;
                break;
            }
        }
        if(!isValid) {
            return null;
        }

        // pick a supported encoder, falling back from one type to the next.
        while (audioEncoder == null) {
            if (mEncoderStreamConfig.audioEncoder == 2) { // 之前选择了 Fdk aac Encoder
                AVLog.iow(TAG, "fdk-aac audio encoder not found, try MediaCodec.");
                mEncoderStreamConfig.audioEncoder = 1;
            } else if (mEncoderStreamConfig.audioEncoder == 1) {
                for (String encoder : mAvailableAudioEncoders) {
                    if (encoder.contains("audio_type=audio/mp4a-latm")) {
                        audioEncoder = "audio/mp4a-latm";
                        break;
                    }
                }
                if (audioEncoder == null) {
                    AVLog.iow(TAG, "MediaCodec aac encoder not found, try ffmpeg aac encoder.");
                    mEncoderStreamConfig.audioEncoder = 3;
                    mEncoderStreamConfig.audioprofile = 1;
                }
            } else if (mEncoderStreamConfig.audioEncoder == 3) {
                for (String encoder : mAvailableAudioEncoders) {
                    if (encoder.contains("audio_type=audio/aac")) {
                        audioEncoder = "audio/aac";
                        break;
                    }
                }
                if (audioEncoder == null) {
                    AVLog.iow(TAG, "ffmpeg audio encoder not found, break.");
                    break;
                }
            }
        }
        mEncoderStreamConfig.audioEncoderStr = audioEncoder;
        return audioEncoder;
    }

    /**
     * Maps the audio profile to the level written as "audio_profileLevel": profile 1 gives 1, 3
     * gives 4, and any other value gives 3. It must run after chooseAudioEncode, because the
     * ffmpeg fallback there sets the profile to 1, which then yields level 1.
     */
    private void chooseAudioProfileLevel() {
        switch (mEncoderStreamConfig.audioprofile) {
            case 1:
                mEncoderStreamConfig.audioprofilelevel = 1;
                break;
            case 3:
                mEncoderStreamConfig.audioprofilelevel = 4;
                break;
            default:
                mEncoderStreamConfig.audioprofilelevel = 3;
        }
    }

    /**
     * Returns the chosen video encoder string and stores it in videoEncoderStr; entries are
     * matched by substring against "video_type=..." and "video_enable_accelera=true". Config value
     * 1 (H.264) prefers an accelerated "video/avc" entry when hardware is set, else a software
     * codec. Value 2 (ByteVC1) needs an entry whose accelerated flag equals the hardware setting,
     * else it rewrites the config to H.264 with profile 3 and calls itself once; that second call
     * enters the H.264 branch, which never recurses. Any other value returns null.
     */
    private String chooseVideoEncode() {
        if (mAvailableVideoEncoders == null) {
            String videoEncoderStr = mVideoEncoderFactory.GetSupportedFormats();
            if (videoEncoderStr == null) {
                throw new AndroidRuntimeException("Not found any valid video encoder");
            }
            AVLog.d(TAG, "Supports video encoder list:" + videoEncoderStr);
            mAvailableVideoEncoders = videoEncoderStr.split(":");
        }

        String videoEncoder = null;
        final boolean hardware = mEncoderStreamConfig.hardware;
        if (mEncoderStreamConfig.videoEncoder == 1) { // H.264
            if (hardware) { // prefer hardware encoder
                for (String encoder : mAvailableVideoEncoders) {
                    if (encoder.contains("video_enable_accelera=true") && encoder.contains("video_type=video/avc")) {
                        videoEncoder = "video/avc";
                        break;
                    }
                }
            }
            // software fallback
            if (videoEncoder == null) {
                videoEncoder = getSoftVideoCodec();
                if (videoEncoder != null) {
                    // The hardware flag is cleared so the encoder and transport bundles later
                    // describe a software encoder.
                    mEncoderStreamConfig.hardware = false;
                    AVLog.iow(TAG, String.format("Hardware video encoder not found, use %s instead.", videoEncoder));
                }
            }
        } else if (mEncoderStreamConfig.videoEncoder == 2) { // ByteVC1
            for (String encoder : mAvailableVideoEncoders) {
                if (encoder.contains("video_type=video/bytevc1") && hardware == encoder.contains("video_enable_accelera=true")) {
                    videoEncoder = "video/bytevc1";
                    break;
                }
            }
            if (videoEncoder == null) {
                // In optimized mode the fallback keeps hardware on; the recursive call still drops
                // to software inside the H.264 branch if no accelerated avc entry exists.
                if (mEncoderStreamConfig.optimized) { // use H.264 hardware instead
                    AVLog.iow(TAG, "ByteVC1 "+ (hardware ?  "hardware" : "software") +" encoder not found, use H.264 hardware encoder instead.");
                    mEncoderStreamConfig.videoEncoder = 1;
                    mEncoderStreamConfig.hardware = true;
                    mEncoderStreamConfig.videoprofile = 3;
                    return chooseVideoEncode();
                } else {
                    AVLog.iow(TAG, "ByteVC1 "+ (hardware ?  "hardware" : "software") +" encoder not found, use H.264 software encoder instead.");
                    mEncoderStreamConfig.videoEncoder = 1;
                    mEncoderStreamConfig.hardware = false;
                    mEncoderStreamConfig.videoprofile = 3;
                    return chooseVideoEncode();
                }
            }
        }

        mEncoderStreamConfig.videoEncoderStr = videoEncoder;
        return videoEncoder;
    }

    /**
     * Ignored for a URL already in the map and before doStartPublish has created the encode
     * stream. The new transport gets the same base parameters as the main one and its own priority
     * and session-tagged URL. No event observer is set on it, so its events do not reach the event
     * observer.
     */
    private void doAddPublishUrl(String url) {
        if (mTransportMap.containsKey(url)) {
            return;
        }
        if (mMediaEncodeStream == null) {
            return;
        }
        Transport rtmpTransport = new LibRTMPTransport(true, true, false, 1);
        setTransportBaseParams(rtmpTransport);
        mTransportMap.put(url, rtmpTransport);
        mMediaEncodeStream.addTransport(rtmpTransport);
        rtmpTransport.setupUrl(getLiveStreamUrl(url));
    }

    /**
     * Only URLs added through addPublishUrl can be removed here; the main publish URL is not in
     * the map, so passing it does nothing.
     */
    private void doRemovePublishUrl(String url) {
        if (!mTransportMap.containsKey(url)) {
            return;
        }
        final Transport transport = mTransportMap.get(url);
        if (mMediaEncodeStream == null || transport == null) {
            return;
        }
        // The transport is detached from the stream before release so the stream stops writing to
        // it first.
        mMediaEncodeStream.removeTransport(transport);
        transport.release();
        mTransportMap.remove(url);
    }

    /**
     * Runs last on the worker thread after release posts stopPublish and stop. It frees the
     * blenders, config and encoder factories and returns the worker thread to the pool.
     */
    private void doRlease() {
        mVideoBlender.release();
        mAudioBlender.release();
        mEncoderStreamConfig.release();
        if(mAudioEncoderFactory != null) {
            mAudioEncoderFactory.release();
            mAudioEncoderFactory = null;
        }
        if(mVideoEncoderFactory != null) {
            mVideoEncoderFactory.release();
            mVideoEncoderFactory = null;
        }
        SafeHandlerThreadPoolExecutor.unlockThread(mWorkThread);
    }

    /**
     * Synchronized with doStopPublish and getLiveStreamReport so a report never reads a stream or
     * transport being swapped. The order matters: encoders are chosen and written into the config
     * before the config is copied into the stream and transport bundles.
     */
    private synchronized void doStartPublish(String url) {
        if(mPublishUrl != null) {
            return;
        }
        mPublishUrl = url;

        // This main transport is handed to the engine at stream creation; extra targets are
        // attached later with addTransport.
        mRTMPTransport = new LibRTMPTransport(true, true, false, 1);
        mMediaEncodeStream = mMediaEngineFactory.createMediaEncodeStream(mVideoEncoderFactory, mAudioEncoderFactory, (LibRTMPTransport) mRTMPTransport);
        mEncodeStreamOpt = mMediaEncodeStream.getParameter();

        chooseVideoEncode();
        chooseAudioEncode();
        chooseAudioProfileLevel();
        setupEncodeBaseParam();
        setTransportBaseParams(mRTMPTransport);

        // The stream's own video mixer is switched off; mixing is done by the video blender, whose
        // track is added below.
        mMediaEncodeStream.getVideoMixer().setEnable(false);

        if(mOriginVideoTrack != null) {
            mMediaEncodeStream.addTrack(mOriginVideoTrack);
            mMediaEncodeStream.setOriginVideoTrack(mOriginVideoTrack.id());
        } else {
            throw new AndroidRuntimeException("BUG! mOriginVideoTrack null");
        }

        if(mOriginAudioTrack != null) {
            mMediaEncodeStream.addTrack(mOriginAudioTrack);
            mMediaEncodeStream.setOriginAudioTrack(mOriginAudioTrack.id());
        } else {
            throw new AndroidRuntimeException("BUG! mOriginAudioTrack null");
        }

        mMediaEncodeStream.setIsAddCropInfo(false);
        // Observer and estimate interval are set before start so events from the stream's start
        // reach this object.
        mMediaEncodeStream.registerObserver(this);
        mMediaEncodeStream.setEstimateTimeInterval(5000);
        mMediaEncodeStream.start();

        // The URL is set last, after the stream has started, with this object already observing
        // transport events.
        mRTMPTransport.setEventObserver(this);
        mRTMPTransport.setupUrl(getLiveStreamUrl(url));
    }

    /**
     * The observer is cleared first so no stream events are forwarded during teardown. Extra
     * transports are detached and released, then tracks, stream, parameter bundle and main
     * transport. A later startPublish can then build everything again.
     */
    private synchronized void doStopPublish() {
        if(mPublishUrl == null) {
            return;
        }
        mPublishUrl = null;

        if(mMediaEncodeStream != null) {
            mMediaEncodeStream.registerObserver(null);
            for (Transport transport : mTransportMap.values()) {
                mMediaEncodeStream.removeTransport(transport);
                transport.release();
            }
            mTransportMap.clear();
            // Removes the stored audio track and the blender's current video track.
            mMediaEncodeStream.removeTrack(mOriginAudioTrack);
            mMediaEncodeStream.removeTrack(mVideoBlender.getVideoTrack());
            mMediaEncodeStream.stop();
            mMediaEncodeStream.release();
            mMediaEncodeStream = null;
        }

        if(mEncodeStreamOpt != null) {
            mEncodeStreamOpt.release();
            mEncodeStreamOpt = null;
        }

        if(mMediaEncodeStream != null) {
            mMediaEncodeStream.registerObserver(null);
            mMediaEncodeStream.release();
            mMediaEncodeStream = null;
        }

        if(mRTMPTransport != null) {
            mRTMPTransport.release();
            mRTMPTransport = null;
        }
    }

    private void removePublishUrlOnWorker(String url) {
        doRemovePublishUrl(url);
    }

    /**
     * Blenders start before their callbacks are set. Frames are then forwarded to the mixed-frame
     * callback; discarded-frame and no-data notices are ignored.
     */
    private void startOnWorker(int width, int height, int fps) {
        mVideoBlender.start(width, height, fps);
        mVideoBlender.setVideoFrameCallback(new VideoSink() {
            @Override
            protected void onFrame(VideoFrame frame) {
                EncoderStream.this.onFrame(frame);
            }

            @Override
            protected void OnDiscardedFrame() {

            }
        });
        mAudioBlender.start();
        mAudioBlender.setAudioFrameCallback(new AudioSink() {
            @Override
            public void onData(Buffer data, int samplesPerChannel, int sampleRate, int channel, long timestamp) {
                EncoderStream.this.onData(data, samplesPerChannel, sampleRate, channel, timestamp);
            }

            @Override
            public void onNoData() {
            }
        });
    }

    /**
     * Appends "pri" with the current time and "_session_id" as session id plus "." plus that time.
     * Example: with time 1234 and session S, a URL gets pri=1234 and _session_id=S.1234. An empty
     * URL is returned unchanged, though the time is still recorded.
     */
    private String getLiveStreamUrl(String url) {
        mUrlPriority = System.currentTimeMillis();
        if (!TextUtils.isEmpty(url) && mUrlPriority != 0) {
            url = UrlUtils.AddParam(url, "pri", String.valueOf(mUrlPriority));
        }

        if (mSessionId == null) {
            mSessionId = MiscUtils.getUUID(TAG);
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mSessionId)) {
            url = UrlUtils.AddParam(url, "_session_id", mSessionId + "." + mUrlPriority);
        }

        return url;
    }

    /**
     * Considers only entries without the accelerated flag. The first software x264 entry wins;
     * bytevc0 is chosen only when no software x264 entry exists; null when neither is present.
     */
    private String getSoftVideoCodec() {
        String videoCodec = null;
        boolean x264found = false, byteVC0Found = false;
        for(String encoder : mAvailableVideoEncoders) {
            if(encoder.contains("video_enable_accelera=true")) {
                continue;
            }
            if(encoder.contains("video_type=video/x264")) {
                videoCodec = "video/x264";
                x264found = true;
                break;
            }
            if(encoder.contains("video_type=video/bytevc0")) {
                byteVC0Found = true;
            }
        }

        if(videoCodec != null) {
            return videoCodec;
        }

        if(x264found) {
            return "video/x264";
        }

        if(byteVC0Found) {
            return "video/bytevc0";
        }

        return null;
    }

    private void startPublishOnWorker(String url) {
        doStartPublish(url);
    }

    /**
     * Defaults are 720x1280 at 15 fps, 800 kbps video within 500 kbps to 1.2 Mbps, and 16-bit
     * stereo audio at 44100 Hz.
     */
    private void initDefaultEncoderConfig() {
        mEncoderStreamConfig.setString("audio_type", "audio/faac");
        mEncoderStreamConfig.setInt("configuration_type", 1);
        mEncoderStreamConfig.setInt("video_width", 720);
        mEncoderStreamConfig.setInt("video_height", 1280);
        mEncoderStreamConfig.setLong("video_bitrate", 800000);
        mEncoderStreamConfig.setLong("video_min_bitrate", 500000);
        mEncoderStreamConfig.setLong("video_max_bitrate", 1200000);
        mEncoderStreamConfig.setInt("video_fps", 15);
        mEncoderStreamConfig.setInt("audio_bit_width", 16);
        mEncoderStreamConfig.setInt("audio_channels", 2);
        mEncoderStreamConfig.setInt("audio_sample", 44100);
    }

    /**
     * Callbacks are cleared before each blender stops so no frame reaches the mixed-frame callback
     * during shutdown.
     */
    private void stopOnWorker() {
        mVideoBlender.setVideoFrameCallback(null);
        mVideoBlender.stop();
        mAudioBlender.setAudioFrameCallback(null);
        mAudioBlender.stop();
    }

    /**
     * Runs on whatever thread the audio blender delivers on; data is dropped when no callback is
     * set.
     */
    private void onData(Buffer data, int samplesPerChannel, int sampleRate, int channel, long timestamp) {
        if(mMixedFrameCallback != null) {
            mMixedFrameCallback.onMixedFrameCallback(data, samplesPerChannel, sampleRate, channel, timestamp);
        }
    }

    private void onFrame(VideoFrame frame) {
        if(mMixedFrameCallback != null) {
            mMixedFrameCallback.onMixedFrameCallback(frame);
        }
    }

    /**
     * Copies the chosen encoder, profile, hardware flag, bitrate range, size, fps and audio format
     * into the transport's bundle. The bundle is applied and then released here, so each call gets
     * and frees its own bundle.
     */
    private void setTransportBaseParams(Transport transport) {
        TEBundle rtmpOpt = transport.getParameter();

        rtmpOpt.setString("video_type", mEncoderStreamConfig.videoEncoderStr);
        rtmpOpt.setInt("video_profileLevel", mEncoderStreamConfig.videoprofile);
        rtmpOpt.setBool("video_enable_accelera", mEncoderStreamConfig.hardware);
        // Transport bitrate keys get an "rtmp_" prefix but take their values from the config's
        // video bitrate keys.
        rtmpOpt.setLong("rtmp_init_video_bitrate", mEncoderStreamConfig.getLong("video_bitrate"));
        rtmpOpt.setLong("rtmp_max_video_bitrate", mEncoderStreamConfig.getLong("video_max_bitrate"));
        rtmpOpt.setLong("rtmp_min_video_bitrate", mEncoderStreamConfig.getLong("video_min_bitrate"));
        rtmpOpt.setInt("video_width", mEncoderStreamConfig.getInt("video_width"));
        rtmpOpt.setInt("video_height", mEncoderStreamConfig.getInt("video_height"));
        rtmpOpt.setInt("video_fps", mEncoderStreamConfig.getInt("video_fps"));
        rtmpOpt.setInt("audio_bit_width", mEncoderStreamConfig.getInt("audio_bit_width"));
        rtmpOpt.setInt("audio_channels", mEncoderStreamConfig.getInt("audio_channels"));
        rtmpOpt.setInt("audio_sample", mEncoderStreamConfig.getInt("audio_sample"));

        transport.setParameter(rtmpOpt);

        rtmpOpt.release();
    }

    /**
     * Does nothing before the stream and its parameter bundle exist. Unlike the transport bundle,
     * mEncodeStreamOpt is kept and released in doStopPublish.
     */
    private void setupEncodeBaseParam() {
        if (mMediaEncodeStream == null || mEncodeStreamOpt == null) {
            return;
        }
        mEncodeStreamOpt.setString("video_type", mEncoderStreamConfig.videoEncoderStr);
        mEncodeStreamOpt.setString("audio_type", mEncoderStreamConfig.audioEncoderStr);
        mEncodeStreamOpt.setBool("video_enable_accelera", mEncoderStreamConfig.hardware);
        mEncodeStreamOpt.setInt("video_profileLevel", mEncoderStreamConfig.videoprofile);
        mEncodeStreamOpt.setInt("audio_profileLevel", mEncoderStreamConfig.audioprofilelevel);
        // Written as 1 regardless of the config's own "configuration_type" value.
        mEncodeStreamOpt.setInt("configuration_type", 1);
        mEncodeStreamOpt.setInt("video_width", mEncoderStreamConfig.getInt("video_width"));
        mEncodeStreamOpt.setInt("video_height", mEncoderStreamConfig.getInt("video_height"));
        mEncodeStreamOpt.setLong("video_bitrate", mEncoderStreamConfig.getLong("video_bitrate"));
        mEncodeStreamOpt.setLong("video_min_bitrate", mEncoderStreamConfig.getLong("video_min_bitrate"));
        mEncodeStreamOpt.setLong("video_max_bitrate", mEncoderStreamConfig.getLong("video_max_bitrate"));
        mEncodeStreamOpt.setInt("video_fps", mEncoderStreamConfig.getInt("video_fps"));
        mEncodeStreamOpt.setInt("audio_bit_width", mEncoderStreamConfig.getInt("audio_bit_width"));
        mEncodeStreamOpt.setInt("audio_channels", mEncoderStreamConfig.getInt("audio_channels"));
        mEncodeStreamOpt.setInt("audio_sample", mEncoderStreamConfig.getInt("audio_sample"));
        mMediaEncodeStream.setParameter(mEncodeStreamOpt);
    }

    @Override
    public void addPublishUrl(String url) {
        // Posted to the worker thread, where it is dropped if publishing has not started; calling
        // it after startPublish puts it behind the stream creation in the queue.
        mWorkThread.post(() -> addPublishUrlOnWorker(url));
    }

    @Override
    public IVideoSourceManager createVideoSourceManager(IVideoCapture capture) {
        return mVideoBlender.createVideoSourceManager(capture);
    }

    @Override
    public EncoderStreamConfig getEncoderStreamConfig() {
        return mEncoderStreamConfig;
    }

    /**
     * Fills the report from the encode stream and the main transport only; returns true if at
     * least one of them exists.
     */
    @Override
    public synchronized boolean getLiveStreamReport(StaticsReport report) {
        boolean ret = false;
        if (mMediaEncodeStream != null) {
            mMediaEncodeStream.getStaticsReport(report);
            ret = true;
        }
        if (mRTMPTransport != null) {
            mRTMPTransport.getStaticsReport(report);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onMediaEncodeStreamEvent(int errorCode, int errorRet, long args, String errMsg) {
        if(mEventObserver != null) {
            // Source code 1 marks encode-stream events; transport events below use 2, with the
            // other arguments passed through.
            mEventObserver.onEvent(1, errorCode, errorRet, args, errMsg);
        }
    }

    @Override
    public void onTransportEvent(int errorCode, int errorRet, long args, String errMsg) {
        if(mEventObserver != null) {
            mEventObserver.onEvent(2, errorCode, errorRet, args, errMsg);
        }
    }

    /**
     * The flag makes repeated calls do nothing. Stop-publish, blender stop and final release are
     * posted in that order to the worker thread, so release returns before teardown finishes.
     */
    @Override
    public void release() {
        if(mReleased) return;
        mReleased = true;
        stopPublish();
        stop();
        mWorkThread.post(this::doRlease);
    }

    @Override
    public void releaseVideoSourceManager(IVideoSourceManager sourceManager) {
        mVideoBlender.releaseVideoSourceManager(sourceManager);
    }

    @Override
    public void removePublishUrl(String url) {
        mWorkThread.post(() -> removePublishUrlOnWorker(url));
    }

    @Override
    public void setEventObserver(IEventObserver observer) {
        mEventObserver = observer;
    }

    @Override
    public void setMixedFrameCallback(IMixedFrameCallback callback) {
        mMixedFrameCallback = callback;
    }

    /**
     * The track is stored for the next publish start; while publishing, only its id is passed to
     * the running stream, and a null track is stored but not passed.
     */
    @Override
    public void setOriginAudioTrack(AudioTrack audioTrack) {
        mOriginAudioTrack = audioTrack;
        if(mMediaEncodeStream != null && audioTrack != null) {
            mMediaEncodeStream.setOriginAudioTrack(audioTrack.id());
        }
    }

    @Override
    public void setOriginVideoSourceManager(IVideoSourceManager origin) {
        mVideoBlender.setOriginVideoSourceManager(origin);
    }

    @Override
    public void start(int videoMixerWidth, int videoMixerHeight, int fps) {
        mVideoMixerWidth = videoMixerWidth;
        mVideoMixerHeight = videoMixerHeight;
        mWorkThread.post(() -> startOnWorker(videoMixerWidth, videoMixerHeight, fps));
    }

    @Override
    public void startPublish(String url) {
        // The encode stream is built on the worker thread; call start first so the blenders are
        // producing frames.
        mWorkThread.post(() -> startPublishOnWorker(url));
    }

    @Override
    public void stop() {
        mWorkThread.post(this::stopOnWorker);
    }

    @Override
    public void stopPublish() {
        mWorkThread.post(this::doStopPublish);
    }

    @Override
    public IVideoSourceManager[] getVideoSourceManagerList() {
        return new IVideoSourceManager[0];
    }
}
