// Stand-in for the Volcengine TTSDK audio device module (com.ss.avframework.engine.AudioDeviceModule),
// which no registry here serves. No device is opened: plain, no sound.
package com.ss.avframework.engine;

import java.nio.ByteBuffer;

public class AudioDeviceModule {
    public interface AudioRenderSink {
        void onRenderData(ByteBuffer buffer, int sampleRate, int channels, long timestampUs);
    }
}
