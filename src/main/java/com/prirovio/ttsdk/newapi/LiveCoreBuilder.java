/*
 * Builder whose constructor fills in fixed capture and push defaults: 1280x720 capture at 30 fps,
 * a 960x540 stream at 25 fps, stereo 44100 Hz audio and hardware-accelerated encoding. Setters
 * called after construction override these defaults. The builder also carries a QUIC flag, which
 * LiveCoreEngine reads when it merges settings. It then hands itself to a new LiveCoreEngine.
 */
package com.prirovio.ttsdk.newapi;

import com.prirovio.common.env.Env;
import com.ss.avframework.livestreamv2.core.LiveCore;

public class LiveCoreBuilder extends LiveCore.Builder {
    private boolean mEnableQuic = false;//this param is used to add the rtmpq settings

    LiveCoreEngine liveCoreEngine;

    public LiveCoreBuilder() {
        setupInitParameter();
    }

    private void setupInitParameter() {
        //capture param
        setVideoCaptureDevice(1);
        setAudioCaptureDevice(5);
        setVideoCaptureHeight(720);
        setVideoCaptureWidth(1280);
        setVideoCaptureFps(30);
        enableAudioHighQualityMode(true);
        setUsingAecV2Algorithm(true, 1);

        //push param
        setContext(Env.getApplicationContext());
        setBgMode(2);
        setVideoHeight(540);
        setVideoWidth(960);
        setVideoFps(25);
        setVideoProfile(3);
        setEnableVideoEncodeAccelera(true);
        setVideoBitrate(800000);
        setAudioBitrate(64000);
        setVideoGopSec(2.0f);
        setAudioChannel(2);
        setAudioSampleHZ(44100);
        setAudioCaptureChannel(2);
        setAudioCaptureSampleHZ(44100);
        setUsingAecV2Algorithm(true, 1);
    }

    public boolean getEnableQuic() {
        return mEnableQuic;
    }

    /**
     * Each call constructs a new engine from the builder's current settings and keeps only the
     * latest one in liveCoreEngine.
     */
    public LiveCoreEngine getLiveCoreEngine() {
        liveCoreEngine = new LiveCoreEngine(this);
        return liveCoreEngine;
    }

    public void setEnableQuic(boolean enableQuic) {
        mEnableQuic = enableQuic;
    }
}
