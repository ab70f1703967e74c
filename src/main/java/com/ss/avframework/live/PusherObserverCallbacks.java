/*
 * Static hooks for reporting pusher events to an observer: audio power levels, microphone, camera
 * and mute state, errors with module and error ids, first audio and video frame sent, network
 * quality and overall status. Every body is empty, so no observer method is invoked, and all
 * arguments are ignored, including a null observer.
 */
package com.ss.avframework.live;

public final class PusherObserverCallbacks {
    public static void onAudioPowerLevel(VeLivePusherObserver observer,
            VeLivePusherDef.VeLiveAudioPowerLevel speakerLevel, float micLevel) {}

    public static void onMicrophoneStateChanged(VeLivePusherObserver observer, boolean opened) {}

    public static void onError(VeLivePusherObserver observer, int moduleId, int errorId, String message) {}

    public static void onFirstAudioFrameSent(VeLivePusherObserver observer,
            VeLivePusherDef.VeLiveFirstFrameType type, long timestamp) {}

    public static void onFirstVideoFrameSent(VeLivePusherObserver observer,
            VeLivePusherDef.VeLiveFirstFrameType type, long timestamp) {}

    public static void onCameraStateChanged(VeLivePusherObserver observer, boolean opened) {}

    public static void onNetworkQualityChanged(VeLivePusherObserver observer,
            VeLivePusherDef.VeLiveNetworkQuality quality) {}

    public static void onAudioMuteChanged(VeLivePusherObserver observer, boolean muted) {}

    public static void onStatusChanged(VeLivePusherObserver observer,
            VeLivePusherDef.VeLivePusherStatus status) {}
}
