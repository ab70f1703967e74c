// Stand-in for the Volcengine TTSDK pusher observer (com.ss.avframework.live.VeLivePusherObserver),
// which no registry here serves. No engine calls it; the callbacks are the ones the vendor wrappers name.
package com.ss.avframework.live;

public interface VeLivePusherObserver {
    default void onError(int code, int subCode, String msg) {}

    default void onStatusChange(VeLivePusherDef.VeLivePusherStatus status) {}

    default void onFirstVideoFrame(VeLivePusherDef.VeLiveFirstFrameType frameType, long timestamp) {}

    default void onFirstAudioFrame(VeLivePusherDef.VeLiveFirstFrameType frameType, long timestamp) {}

    default void onCameraOpened(boolean open) {}

    default void onMicrophoneOpened(boolean open) {}

    default void onNetworkQuality(VeLivePusherDef.VeLiveNetworkQuality quality) {}

    default void onAudioPowerQuality(VeLivePusherDef.VeLiveAudioPowerLevel level, float value) {}
}
