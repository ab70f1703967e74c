// Stand-in for the Volcengine TTSDK pusher definitions (com.ss.avframework.live.VeLivePusherDef),
// which no registry here serves: only the nested types the vendor wrappers name. The engine is not
// present, so nothing here pushes a picture or sound.
package com.ss.avframework.live;

import android.graphics.Bitmap;

public class VeLivePusherDef {

    public enum VeLiveAudioBufferType {
        VeLiveAudioBufferTypeByteBuffer
    }

    public enum VeLiveAudioBitDepth {
        VeLiveAudioBitDepth16(16);

        private final int value;

        VeLiveAudioBitDepth(int value) { this.value = value; }

        public int value() { return value; }
    }

    public enum VeLiveAudioChannel {
        VeLiveAudioChannelMono(1),
        VeLiveAudioChannelStereo(2);

        private final int value;

        VeLiveAudioChannel(int value) { this.value = value; }

        public int value() { return value; }
    }

    public enum VeLiveAudioSampleRate {
        VeLiveAudioSampleRate32000(32000),
        VeLiveAudioSampleRate44100(44100),
        VeLiveAudioSampleRate48000(48000);

        private final int value;

        VeLiveAudioSampleRate(int value) { this.value = value; }

        public int value() { return value; }
    }

    public enum VeLivePusherLogLevel {
        VeLivePusherLogLevelVerbose(0),
        VeLivePusherLogLevelDebug(1),
        VeLivePusherLogLevelInfo(2),
        VeLivePusherLogLevelWarn(3),
        VeLivePusherLogLevelError(4),
        VeLivePusherLogLevelNone(5);

        private final int value;

        VeLivePusherLogLevel(int value) { this.value = value; }

        public int value() { return value; }
    }

    public enum VeLiveFirstFrameType { VeLiveFirstCaptureFrame, VeLiveFirstRenderFrame, VeLiveFirstEncodeFrame, VeLiveFirstSendFrame }

    public enum VeLiveNetworkQuality { VeLiveNetworkQualityUnKnown, VeLiveNetworkQualityGood, VeLiveNetworkQualityPoor, VeLiveNetworkQualityBad }

    public enum VeLivePusherStatus { VeLivePushStatusNone, VeLivePushStatusConnecting, VeLivePushStatusConnectSuccess, VeLivePushStatusReconnecting, VeLivePushStatusConnectStop, VeLivePushStatusConnectError, VeLivePushStatusDisconnected }

    public enum VeLiveAudioPowerLevel { VeLiveAudioPowerLevelNone, VeLiveAudioPowerLevelLow, VeLiveAudioPowerLevelMedium, VeLiveAudioPowerLevelHigh }

    public enum VeLiveVideoCaptureType { VeLiveVideoCaptureFrontCamera, VeLiveVideoCaptureBackCamera, VeLiveVideoCaptureDualCamera, VeLiveVideoCaptureScreen, VeLiveVideoCaptureExternal, VeLiveVideoCaptureCustomImage, VeLiveVideoCaptureLastFrame, VeLiveVideoCaptureDummyFrame }

    public enum VeLiveAudioCaptureType { VeLiveAudioCaptureMicrophone, VeLiveAudioCaptureVoiceRecognition, VeLiveAudioCaptureVoiceCommunication, VeLiveAudioCaptureMediaProjection, VeLiveAudioCaptureExternal, VeLiveAudioCaptureMuteFrame }

    public enum VeLiveVideoMirrorType { VeLiveVideoMirrorCapture, VeLiveVideoMirrorPreview, VeLiveVideoMirrorPushStream }

    public enum VeLiveOrientation { VeLiveOrientationPortrait, VeLiveOrientationLandscape }

    public static class VeLiveAudioEncoderConfiguration {
    }

    public static class VeLiveFileRecorderConfiguration {
    }

    public static class VeLivePusherLogConfig {
        public String logPath;
        public int maxLogSizeM;
        public int singleLogSizeM;
        public int logExpireTimeS;
        public int enableThreadLoop;
        public int enableStdout;
        public int enableLogFile;
        public int logLevel;
        public int intervalMs;
        public String queryUrl;
        public String device_id;
    }

    public static class VeLiveAudioFrameSource {
        private final int value;

        public VeLiveAudioFrameSource(int value) { this.value = value; }

        public int value() { return value; }
    }

    public static class VeLiveVideoFrameSource {
        private final int value;

        public VeLiveVideoFrameSource(int value) { this.value = value; }

        public int value() { return value; }
    }

    public static class VeLivePusherStatistics {
    }

    public static class VeLiveStreamMixDescription {
    }

    public static class VeLiveVideoEncoderConfiguration {
    }

    public interface VeLiveAudioFrameFilter {
        int onAudioProcess(VeLiveAudioFrame srcFrame, VeLiveAudioFrame dstFrame);
    }

    public interface VeLiveVideoFrameFilter {
        int onVideoProcess(VeLiveVideoFrame srcFrame, VeLiveVideoFrame dstFrame);
    }

    public interface VeLiveAudioFrameListener {
        VeLiveAudioFrameSource getObservedAudioFrameSource();

        default void onCaptureAudioFrame(VeLiveAudioFrame frame) {}
    }

    public interface VeLiveVideoFrameListener {
        VeLiveVideoFrameSource getObservedVideoFrameSource();

        default void onCaptureVideoFrame(VeLiveVideoFrame frame) {}
    }

    public interface VeLiveSnapshotListener {
        void onSnapshotComplete(Bitmap image);
    }

    public interface VeLiveFileRecordingListener {
        default void onFileRecordingStarted() {}

        default void onFileRecordingStopped() {}

        default void onFileRecordingError(int errorCode, String message) {}
    }

    public interface VeLiveMediaPlayerListener {
        default void onStart() {}

        default void onProgress(long timeMs) {}

        default void onFinish() {}

        default void onError(int errorCode, String msg) {}
    }

    public interface VeLiveMediaPlayerFrameListener {
        default void onAudioFrame(VeLiveAudioFrame audioFrame) {}

        default void onVideoFrame(VeLiveVideoFrame videoFrame) {}
    }

    public interface VeLivePusherStatisticsObserver {
        default void onStatistics(VeLivePusherStatistics statistics) {}
    }

    public interface VeLiveVideoEffectCallback {
        default void onResult(int result, String msg) {}
    }

    public interface VeLiveVideoEffectHandleCallback {
        default void onResult(Object result) {}
    }
}
