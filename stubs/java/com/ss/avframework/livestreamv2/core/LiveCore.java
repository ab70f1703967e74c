// Stand-in for the Volcengine TTSDK push engine (com.ss.avframework.livestreamv2.core.LiveCore).
// No camera, encoder or network push exists here: the stand-in keeps the settings and its state
// and tells the info listener that a push started or stopped, with no picture and no stream.
package com.ss.avframework.livestreamv2.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.ss.avframework.livestreamv2.ILiveStream;

import org.json.JSONObject;

public class LiveCore {
    /** Info code for "push started". */
    public static final int INFO_STREAM_STARTED = 1;
    /** Info code for "push stopped". */
    public static final int INFO_STREAM_STOPPED = 3;

    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioDeviceModule adm = new AudioDeviceModule();
    private final VideoFilterMgr videoFilterMgr = new VideoFilterMgr();
    private ILiveStream.ILiveStreamInfoListener infoListener;
    private ILiveStream.ILiveStreamErrorListener errorListener;
    private SurfaceView display;
    private String url;
    private boolean streaming;
    private boolean paused;
    private boolean videoCapturing;
    private boolean audioCapturing;
    private boolean audioMute;
    private int videoCaptureDevice;

    private LiveCore(Builder builder) {
        this.builder = builder;
        this.videoCaptureDevice = builder.videoCaptureDevice;
    }

    public AudioDeviceModule getADM() {
        return adm;
    }

    public VideoFilterMgr getVideoFilterMgr() {
        return videoFilterMgr;
    }

    public void enableMixer(boolean audio, boolean video) {
    }

    public void setInfoListener(ILiveStream.ILiveStreamInfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(ILiveStream.ILiveStreamErrorListener listener) {
        errorListener = listener;
    }

    public void setDisplay(SurfaceView view) {
        display = view;
    }

    public void startVideoCapture() {
        videoCapturing = true;
    }

    public void stopVideoCapture() {
        videoCapturing = false;
    }

    public void startAudioCapture() {
        audioCapturing = true;
    }

    public void stopAudioCapture() {
        audioCapturing = false;
    }

    public void switchVideoCapture(int device) {
        videoCaptureDevice = device;
    }

    public void setAudioMute(boolean mute) {
        audioMute = mute;
    }

    public void start(String pushUrl) {
        url = pushUrl;
        streaming = true;
        paused = false;
        notifyInfo(INFO_STREAM_STARTED);
    }

    public void stop() {
        if (streaming) {
            streaming = false;
            notifyInfo(INFO_STREAM_STOPPED);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        streaming = false;
        videoCapturing = false;
        audioCapturing = false;
        infoListener = null;
        errorListener = null;
        display = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStreaming() {
        return streaming;
    }

    private void notifyInfo(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ILiveStream.ILiveStreamInfoListener listener = infoListener;
                if (listener != null) {
                    listener.onInfo(what, 0, 0);
                }
            }
        });
    }

    /** Audio device settings; nothing to set without a device. */
    public static class AudioDeviceModule {
        private boolean builtInAEC;
        private boolean echoMode;

        public void enableBuiltInAEC(boolean enable) {
            builtInAEC = enable;
        }

        public void enableEchoMode(boolean enable) {
            echoMode = enable;
        }
    }

    /** Video filter switch; no filters run without an engine. */
    public static class VideoFilterMgr {
        private boolean enabled;

        public void enable(boolean enable) {
            enabled = enable;
        }
    }

    public static class Builder {
        public interface ILogMonitor {
            void onLogMonitor(String event, JSONObject params);
        }

        private Context context;
        private int videoCaptureDevice;
        private int audioCaptureDevice;
        private int videoCaptureWidth;
        private int videoCaptureHeight;
        private int videoCaptureFps;
        private boolean audioHighQuality;
        private boolean aecV2;
        private int aecV2Mode;
        private int bgMode;
        private int videoWidth;
        private int videoHeight;
        private int videoFps;
        private int videoProfile;
        private boolean videoEncodeAccelera;
        private int videoBitrate;
        private int videoMaxBitrate;
        private int videoMinBitrate;
        private int audioBitrate;
        private float videoGopSec;
        private int audioChannel;
        private int audioSampleHZ;
        private int audioCaptureChannel;
        private int audioCaptureSampleHZ;
        private int videoEncoder = 1;
        private String sdkParams;
        private ILogMonitor logMonitor;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setVideoCaptureDevice(int device) {
            videoCaptureDevice = device;
            return this;
        }

        public Builder setAudioCaptureDevice(int device) {
            audioCaptureDevice = device;
            return this;
        }

        public Builder setVideoCaptureWidth(int width) {
            videoCaptureWidth = width;
            return this;
        }

        public Builder setVideoCaptureHeight(int height) {
            videoCaptureHeight = height;
            return this;
        }

        public Builder setVideoCaptureFps(int fps) {
            videoCaptureFps = fps;
            return this;
        }

        public Builder enableAudioHighQualityMode(boolean enable) {
            audioHighQuality = enable;
            return this;
        }

        public Builder setUsingAecV2Algorithm(boolean enable, int mode) {
            aecV2 = enable;
            aecV2Mode = mode;
            return this;
        }

        public Builder setBgMode(int mode) {
            bgMode = mode;
            return this;
        }

        public Builder setVideoWidth(int width) {
            videoWidth = width;
            return this;
        }

        public Builder setVideoHeight(int height) {
            videoHeight = height;
            return this;
        }

        public Builder setVideoFps(int fps) {
            videoFps = fps;
            return this;
        }

        public Builder setVideoProfile(int profile) {
            videoProfile = profile;
            return this;
        }

        public Builder setEnableVideoEncodeAccelera(boolean enable) {
            videoEncodeAccelera = enable;
            return this;
        }

        public boolean isEnableVideoEncodeAccelera() {
            return videoEncodeAccelera;
        }

        public Builder setVideoBitrate(int bitrate) {
            videoBitrate = bitrate;
            return this;
        }

        public Builder setVideoMaxBitrate(int bitrate) {
            videoMaxBitrate = bitrate;
            return this;
        }

        public Builder setVideoMinBitrate(int bitrate) {
            videoMinBitrate = bitrate;
            return this;
        }

        public Builder setAudioBitrate(int bitrate) {
            audioBitrate = bitrate;
            return this;
        }

        public Builder setVideoGopSec(float sec) {
            videoGopSec = sec;
            return this;
        }

        public Builder setAudioChannel(int channel) {
            audioChannel = channel;
            return this;
        }

        public Builder setAudioSampleHZ(int hz) {
            audioSampleHZ = hz;
            return this;
        }

        public Builder setAudioCaptureChannel(int channel) {
            audioCaptureChannel = channel;
            return this;
        }

        public Builder setAudioCaptureSampleHZ(int hz) {
            audioCaptureSampleHZ = hz;
            return this;
        }

        public Builder setVideoEncoder(int encoder) {
            videoEncoder = encoder;
            return this;
        }

        public int getVideoEncoder() {
            return videoEncoder;
        }

        public Builder setupSdkParams(String params) {
            sdkParams = params;
            return this;
        }

        public Builder setLogMonitor(ILogMonitor monitor) {
            logMonitor = monitor;
            return this;
        }

        public LiveCore create() {
            return new LiveCore(this);
        }
    }
}
