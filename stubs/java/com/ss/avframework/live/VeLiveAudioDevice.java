// Stand-in for the Volcengine TTSDK audio device type (com.ss.avframework.live.VeLiveAudioDevice), which
// no registry here serves. No device is opened (no sound); the pusher API only names the type.
package com.ss.avframework.live;

public interface VeLiveAudioDevice {
}
