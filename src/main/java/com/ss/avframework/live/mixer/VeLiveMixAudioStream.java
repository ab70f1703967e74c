/*
 * Builds the audio inputs that the mixer combines, each tagged with a stream id in its layout.
 * CreateAudioStream picks the kind from the id: 1 wraps the origin audio track fetched through the
 * manager's observer, 2 feeds system-audio recorder data into a new engine track, and any other id
 * makes a track fed by frames the caller pushes. Construction runs on the bundle's work handler,
 * and release hops back to that handler's thread when called from elsewhere. The two capturer
 * classes bridge incoming data into the engine through nativeOnData.
 */
package com.ss.avframework.live.mixer;

import android.util.AndroidRuntimeException;

import com.ss.avframework.capture.audio.AudioCapturer;
import com.ss.avframework.engine.AudioTrack;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.VeLiveAudioFrame;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.capture.audio.VeLiveSystemAudioRecorder;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.utils.ThreadUtils;
import com.ss.avframework.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

abstract class VeLiveMixAudioStream {

    protected final VeLivePusherConfiguration mConfig;
    protected final VeLiveObjectsBundle mObjBundle;
    /**
     * Only streamId is set here; the other layout fields keep their defaults.
     */
    protected final VeLivePusherDef.VeLiveMixAudioLayout mLayout = new VeLivePusherDef.VeLiveMixAudioLayout();

    VeLiveMixAudioStream(VeLivePusherConfiguration config,
                         VeLiveObjectsBundle bundle,
                         int streamID) {
        mConfig = config;
        mObjBundle = bundle;
        mLayout.streamId = streamID;
    }

    static VeLiveMixAudioStream CreateAudioStream(VeLivePusherConfiguration config,
                                           VeLiveObjectsBundle objectsBundle,
                                           VeLiveMixerManagerImp outer,
                                           int streamID) {
        // A one-element array lets the lambda assign the result, since lambdas may only capture
        // effectively final locals; the value is read right after the invoke call, so construction
        // must have finished on the work thread by then.
        final VeLiveMixAudioStream[] stream = {null};
        if (streamID == 1) {
            ThreadUtils.invokeAtFrontUninterruptibly(objectsBundle.getWorkHandler(), () -> stream[0] = new OriginAudioStream(config, objectsBundle, outer, streamID));
        } else if (streamID == 2) {
            MediaEngineFactory factory = objectsBundle.getMediaEngineFactory();
            // Without a media engine factory no track can be made, so ids other than 1 return
            // null.
            if (null != factory) {
                ThreadUtils.invokeAtFrontUninterruptibly(objectsBundle.getWorkHandler(),
                        () -> stream[0] = new SystemAudioStream(config, objectsBundle, factory, streamID));
            }
        } else {
            MediaEngineFactory factory = objectsBundle.getMediaEngineFactory();
            if (null != factory) {
                ThreadUtils.invokeAtFrontUninterruptibly(objectsBundle.getWorkHandler(),
                        () -> stream[0] = new ExternalAudioStream(config, objectsBundle, factory, streamID));
            }
        }
        return stream[0];
    }

    protected abstract AudioTrack getAudioTrack();

    /**
     * @param frame The frame to push to external audio track.
     * @throws AndroidRuntimeException if pushExternalAudioFrame is invoked on a non-external audio track.
     */
    abstract void pushExternalAudioFrame(VeLiveAudioFrame frame);

    abstract void release();

    private static class SystemAudioStream extends VeLiveMixAudioStream {

        private AudioTrack mAudioTrack;
        private SystemAudioCapturer mAudioCapturer;

        /**
         * The capturer is started, which registers it with the system recorder, before the engine
         * track is built around it; the output format comes from the push parameters afterwards.
         */
        private SystemAudioStream(final VeLivePusherConfiguration config, final VeLiveObjectsBundle bundle, final MediaEngineFactory mediaEngineFactory, final int streamID) {
            super(config, bundle, streamID);
            mAudioCapturer = new SystemAudioCapturer(bundle);
            mAudioCapturer.start();
            mAudioTrack = mediaEngineFactory.createAudioTrack(mAudioCapturer);
            PushBase pushBase = config.getExtraParams().mPushBase;
            mAudioCapturer.setOutputFormat(pushBase.audioSample.value(), pushBase.audioChannel.value(), pushBase.audioBitDepth.value());
        }

        @Override
        protected AudioTrack getAudioTrack() {
            return mAudioTrack;
        }

        @Override
        void pushExternalAudioFrame(VeLiveAudioFrame frame) {
            throw new AndroidRuntimeException("system audio stream does not accept external audio frames.");
        }

        @Override
        void release() {
            // Off the work thread, release re-posts itself and returns at once, so teardown runs
            // later on the same thread that built the stream.
            if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
                mObjBundle.getWorkHandler().post(this::release);
                return;
            }

            // Fields are nulled after release, so a second release call finds nothing to free.
            if (mAudioCapturer != null) {
                mAudioCapturer.stop();
                mAudioCapturer.release();
                mAudioCapturer = null;
            }

            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    private static class OriginAudioStream extends VeLiveMixAudioStream {

        /**
         * A weak reference keeps this stream from holding the manager alive; once the manager is
         * collected, getAudioTrack returns null.
         */
        private final WeakReference<VeLiveMixerManagerImp> mOwner;

        public OriginAudioStream(VeLivePusherConfiguration config,
                                 VeLiveObjectsBundle bundle,
                                 VeLiveMixerManagerImp outer,
                                 int streamID) {
            super(config, bundle, streamID);
            mOwner = new WeakReference<>(outer);
        }

        @Override
        protected AudioTrack getAudioTrack() {
            // The track is looked up on every call rather than cached; passing false asks the
            // observer for the audio origin track, and any missing link returns null.
            VeLiveMixerManagerImp.Observer observer =
                    null != mOwner.get() && null != mOwner.get().mMixObserver ? mOwner.get().mMixObserver.get() : null;
            return null != observer ? (AudioTrack) observer.getOriginTrack(false) : null;
        }

        @Override
        void pushExternalAudioFrame(VeLiveAudioFrame frame) {
            throw new AndroidRuntimeException("origin audio stream does not accept external audio frames.");
        }

        /**
         * The origin track belongs to the observer, so there is nothing to free here.
         */
        @Override
        void release() {
            // do nothing
        }
    }

    private static class ExternalAudioStream extends VeLiveMixAudioStream {

        private AudioTrack mAudioTrack;
        private ExternalAudioCapturer mAudioCapturer;

        private ExternalAudioStream(final VeLivePusherConfiguration config, final VeLiveObjectsBundle bundle, final MediaEngineFactory mediaEngineFactory, final int streamID) {
            super(config, bundle, streamID);
            // No start call is needed because ExternalAudioCapturer.start does nothing.
            mAudioCapturer = new ExternalAudioCapturer(bundle);
            mAudioTrack = mediaEngineFactory.createAudioTrack(mAudioCapturer);
            PushBase pushBase = config.getExtraParams().mPushBase;
            mAudioCapturer.setOutputFormat(pushBase.audioSample.value(), pushBase.audioChannel.value(), pushBase.audioBitDepth.value());
        }

        @Override
        protected AudioTrack getAudioTrack() {
            return mAudioTrack;
        }

        @Override
        void pushExternalAudioFrame(VeLiveAudioFrame frame) {
            // The field is read once so that the null check and the call use the same object;
            // after release, pushed frames are dropped silently.
            ExternalAudioCapturer capturer = mAudioCapturer;
            if (capturer != null) {
                capturer.onFrame(frame);
            }
        }

        @Override
        synchronized void release() {
            if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
                mObjBundle.getWorkHandler().post(this::release);
                return;
            }

            if (mAudioCapturer != null) {
                mAudioCapturer.stop();
                mAudioCapturer.release();
                mAudioCapturer = null;
            }

            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    static class ExternalAudioCapturer extends AudioCapturer {

        private final VeLiveObjectsBundle mObjBundle;
        /**
         * Running presentation time in microseconds, kept as a double so fractional frame
         * durations accumulate; it starts at 0, so the first frame always triggers the resync
         * below.
         */
        private double mLastPtsUs;

        ExternalAudioCapturer(final VeLiveObjectsBundle bundle) {
            super();
            mObjBundle = bundle;
        }

        @Override
        public int status() {
            return 0;
        }

        @Override
        public void start() {
            // do nothing
        }

        @Override
        public void stop() {
            // do nothing
        }

        @Override
        public int updateChannel() {
            return 0;
        }

        void onFrame(final VeLiveAudioFrame frame) {
            // Illegal frames are dropped without advancing the timestamp.
            if (!frame.checkFrameLegal()) return;

            final int sampleRate = frame.getSampleRate().value();
            final int nbSamples = frame.getSamplesPerChannel();
            // For example, 480 samples at 48000 Hz give 10000 µs, and 1024 samples at 44100 Hz
            // give about 23219.95 µs.
            final double frameDurationUs = nbSamples * 1e6 * 1. / sampleRate;
            // Advancing by frame duration keeps timestamps evenly spaced even if frames arrive in
            // bursts.
            mLastPtsUs += frameDurationUs;
            final long nowUs = TimeUtils.currentTimeUs();
            // resync the pts to the wall clock once it drifts by a second or more
            if (Math.abs((long) mLastPtsUs - nowUs) >= 1000000) {
                mLastPtsUs = nowUs;
            }
            // The cast truncates only the value passed on; the fractional part stays in
            // mLastPtsUs.
            nativeOnData(frame.getBuffer(true), nbSamples, sampleRate, frame.getChannels().value(), (long) mLastPtsUs);
        }
    }

    private static class SystemAudioCapturer extends AudioCapturer implements VeLiveSystemAudioRecorder.SystemAudioCaptureObserver {

        private final VeLiveObjectsBundle mObjBundle;

        @Override
        public void onAudioCaptureError(int error, Exception exception) {
            // Any error code becomes negative, whatever its sign, so status() below zero means
            // failure; 0 is initial, 1 started, 2 stopped.
            mStatus = -1 * Math.abs(error);
        }

        @Override
        public void onAudioCaptureStarted() {
            mStatus = 1;
        }

        @Override
        public void onAudioCaptureStopped() {
            mStatus = 2;
        }

        @Override
        public void onData(ByteBuffer data, int nbSamples, int sampleRate, int channel, long timestampUs) {
            // Recorder data is forwarded only while capture is started; other states drop it.
            if (mStatus == 1) {
                super.nativeOnData(data, nbSamples, sampleRate, channel, timestampUs);
            }
        }

        SystemAudioCapturer(final VeLiveObjectsBundle bundle) {
            super();
            mObjBundle = bundle;
        }

        @Override
        public int status() {
            return mStatus;
        }

        @Override
        public void start() {
            // Starting only subscribes to the bundle's system recorder; with no recorder nothing
            // happens and the status stays 0.
            VeLiveSystemAudioRecorder recorder = mObjBundle.getSystemAudioRecorder();
            if (recorder != null) {
                recorder.addObserver(this);
            }
        }

        @Override
        public void stop() {
            VeLiveSystemAudioRecorder recorder = mObjBundle.getSystemAudioRecorder();
            if (recorder != null) {
                recorder.removeObserver(this);
            }
        }

        @Override
        public int updateChannel() {
            return 0;
        }

        private int mStatus = 0;
    }
}
