// Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2; the served 2.14/2.19 lack this API).
// A plain player stand-in: no extraction, decoding or sound.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Goes through a real player's states: prepare() -> BUFFERING -> READY (on the main looper);
 * its clock runs while READY and playWhenReady; the duration is unknown (C.TIME_UNSET), so it
 * never ENDs by itself. stop() -> IDLE.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private VideoListener videoListener;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowCount;
    private int windowIndex;
    private long position;
    private long clockStart;
    private float volume = 1f;
    private PlaybackParameters parameters = PlaybackParameters.DEFAULT;

    SimpleExoPlayer() {
    }

    private boolean clockRunning() {
        return state == STATE_READY && playWhenReady;
    }

    private void setState(int newState) {
        position = getCurrentPosition();
        clockStart = SystemClock.uptimeMillis();
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void prepare(MediaSource mediaSource) {
        windowCount = mediaSource == null ? 0 : mediaSource.getWindowCount();
        windowIndex = 0;
        position = 0;
        setState(STATE_BUFFERING);
        Timeline timeline = new Timeline(windowCount);
        handler.post(() -> {
            if (state != STATE_BUFFERING) {
                return;
            }
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(timeline, null);
            }
            setState(STATE_READY);
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void clearVideoListener(VideoListener listener) {
        if (videoListener == listener) {
            videoListener = null;
        }
    }

    public void setVideoSurface(Surface surface) {
    }

    public void clearVideoSurface() {
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
    }

    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
    }

    public void setVideoTextureView(TextureView textureView) {
    }

    public void clearVideoTextureView(TextureView textureView) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        position = getCurrentPosition();
        clockStart = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = Math.max(0, Math.min(windowIndex, Math.max(0, windowCount - 1)));
        position = Math.max(0, positionMs);
        clockStart = SystemClock.uptimeMillis();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    public long getCurrentPosition() {
        return clockRunning() ? position + SystemClock.uptimeMillis() - clockStart : position;
    }

    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    /** The duration is unknown, so no share of it is buffered. */
    public int getBufferedPercentage() {
        return 0;
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        this.parameters = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(this.parameters);
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void stop() {
        setState(STATE_IDLE);
        position = 0;
    }

    public void release() {
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
