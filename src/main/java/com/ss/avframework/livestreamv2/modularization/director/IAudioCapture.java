/*
 * Declares an audio source: listeners get PCM frames with their format, and the source exposes a
 * type code, native render hooks, volume controls, a start/stop/release lifecycle and a way to
 * push frames in from outside.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import com.ss.avframework.engine.AudioDeviceModule;

import java.nio.ByteBuffer;

public interface IAudioCapture {
    //音频处理的Listener
    interface IAudioFrameListener {
        /**
         *
         * @param buffer 音频数据Buffer
         * @param rate 采样率
         * @param channel 通道个数
         * @param bytesPerSample  每个采样的点需要多少Byte，16bit -》2byte
         * @param size 在当前通道数和采样点数Size的个数（实际Buffer空间需要大于这个Size）
         * @param timeUs 时间戳
         */
        void onAudioFrameAvailable(final ByteBuffer buffer, final int rate, final int channel, final int bytesPerSample,
                                   final int size, final long timeUs);
    }

    int TYPE_AUDIOHOST = 1;
    int TYPE_NORMAL = 2;

    int getType();

    long getNativeAudioRender();
    AudioDeviceModule.AudioRenderSink getAudioRenderSink();

    void setPlayerVolume(float vol);

    void addAudioFrameListener(final IAudioFrameListener listener);

    void removeAudioFrameListener(final IAudioFrameListener listener);

    void setQuirks(long quirks);

    //对音频采集的音量的控制
    void setVolume(float vol);

    void start();

    void stop();

    void release();

    /**
     * Pushed frames give bits per sample, while listeners receive bytes per sample, so 16-bit
     * audio arrives here as 16 and leaves as 2.
     */
    void pushAudioFrame(ByteBuffer buffer, int bitsPerSample, int sampleRate, int channel, int frames, long timestamp);

}
