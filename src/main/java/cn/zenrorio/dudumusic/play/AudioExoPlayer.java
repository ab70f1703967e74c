/*
 * Wraps a single SimpleExoPlayer that streams one URL or a playlist of URLs. An initAudioExoPlayer
 * overload must run first. Each overload ends in the array version, which releases any earlier
 * player, builds a new one with a long buffer, prepares it and requests music audio focus. Every
 * other public method checks for a null player and then does nothing or returns a default, so
 * calls made before init or after releasePlayer have no effect. Player state changes reach the one
 * OnPlayerStateChanged listener. releasePlayer tears the player down, fires the release hook once
 * and gives audio focus back.
 */
package cn.zenrorio.dudumusic.play;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import cn.zenrorio.dudumusic.util.BaseUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AudioExoPlayer implements ExoPlayer.EventListener, AudioRendererEventListener {
    /**
     * Null until initAudioExoPlayer runs, and null again after release. Every accessor checks this
     * field, so it marks whether playback is set up.
     */
    private SimpleExoPlayer player;
    /**
     * Kept on the wrapper rather than on the player, so it can be set before init and stays in
     * effect after a re-init creates a new player.
     */
    private OnPlayerStateChanged onPlayerStateChanged;
    /**
     * A one-shot hook: releasePlayer calls it and then clears it, so it must be set again before
     * the next release.
     */
    private ReleaseInterface releaseInterface;

    /**
     * Pauses, stops and releases the player, then sets it to null so later calls take the null
     * branches. Init also calls this, so building a new player never leaves the old one running.
     */
    private void release() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Attaches directly to the current player, so the listener is lost when init replaces that
     * player and must be added again after each initAudioExoPlayer.
     */
    public void addEventListener(ExoPlayer.EventListener eventListener) {
        if (player != null) {
            player.addListener(eventListener);
        }
    }

    /**
     * 添加事件监听
     */
    public void addSimpleEventListener(OnPlayerStateChanged onPlayerStateChanged) {
        this.onPlayerStateChanged = onPlayerStateChanged;
    }

    public void clearVideoListener(SimpleExoPlayer.VideoListener listener) {
        if (player != null) {
            player.clearVideoListener(listener);
        }
    }

    public void clearVideoSurface() {
        if (player != null) {
            player.clearVideoSurface();
        }
    }

    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.clearVideoSurfaceHolder(surfaceHolder);
        }
    }

    /**
     * Also clears any surface, so a surface set through setVideoSurface does not stay attached
     * after the texture view is detached.
     */
    public void clearVideoTextureView(TextureView textureView) {
        if (player != null) {
            player.clearVideoTextureView(textureView);
            player.clearVideoSurface();
        }
    }

    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : 0;
    }

    public long getCurrentWindowIndex() {
        return player != null ? player.getCurrentWindowIndex() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    /**
     * Falls back to the normal speed of 1 when there is no player or no playback parameters.
     */
    public float getPlaySpeed() {
        return player != null && player.getPlaybackParameters() != null ? player.getPlaybackParameters().speed : 1;
    }

    public boolean getPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    public long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public float getVolume() {
        return player != null ? player.getVolume() : 0;
    }
    public void initAudioExoPlayer(String audioUrl) {
        initAudioExoPlayer(new String[]{audioUrl}, new int[]{-1});
    }
    /**
     * True only in STATE_READY with playWhenReady set. Buffering, ended and idle all count as not
     * playing, even when play was requested.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_READY && player.getPlayWhenReady();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    /**
     * Forwards each player state change to the simple listener, if one is set. The other player
     * callbacks are empty.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (onPlayerStateChanged != null) {
            onPlayerStateChanged.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * The player is released first, then the hook fires and is cleared, then focus is abandoned.
     * Focus is abandoned with a null listener, the same null listener used when init requested
     * focus.
     */
    public void releasePlayer() {
        release();
        if (releaseInterface != null) {
            releaseInterface.onRelease();
            releaseInterface = null;
        }
        AudioManager audioManager = (AudioManager) BaseUtils.getInstances().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public void removeEventListener(ExoPlayer.EventListener eventListener) {
        if (player != null && eventListener != null) {
            player.removeListener(eventListener);
        }
    }

    /**
     * Seeks only within the current playlist item. Use seekTo(int, long) to move to another URL.
     */
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(player.getCurrentWindowIndex(), position);
        }
    }

    public void setPlayWhenReady(boolean isPlay) {
        if (player != null) {
            player.setPlayWhenReady(isPlay);
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (player != null) {
            player.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * 在播放器释放时调用所实现的接口
     *
     * @param releaseInterface ReleaseInterface接口
     */
    public void setReleaseInterface(ReleaseInterface releaseInterface) {
        this.releaseInterface = releaseInterface;
    }

    public void setVideoListener(SimpleExoPlayer.VideoListener listener) {
        if (player != null) {
            player.setVideoListener(listener);
        }
    }

    public void setVideoSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    public void setVideoTextureView(TextureView textureView) {
        if (player != null) {
            player.setVideoTextureView(textureView);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Fills one -1 event code per URL so the two arrays match in length; for example, three URLs
     * give {-1, -1, -1}.
     */
    public void initAudioExoPlayer(String[] audioUrl) {
        int[] eventCodes = new int[audioUrl.length];
        for (int i = 0; i < eventCodes.length; i++) {
            eventCodes[i] = -1;
        }
        initAudioExoPlayer(audioUrl, eventCodes);
    }

    /**
     * The index is the URL's position in the array given to init, because the concatenated source
     * keeps that order.
     */
    public void seekTo(int index, long position) {
        if (player != null) {
            player.seekTo(index, position);
        }
    }

    public void initAudioExoPlayer(String audioUrl, int eventCode) {
        initAudioExoPlayer(new String[]{audioUrl}, new int[]{eventCode});
    }

    /**
     * eventCode must be at least as long as audioUrl, or the loop below throws
     * ArrayIndexOutOfBoundsException. Each URL uses the code at the same index.
     */
    public void initAudioExoPlayer(String[] audioUrl, int[] eventCode) {

        // Handler binds to the calling thread's Looper, so this method must run on a thread that
        // has one. Media source events are delivered on that thread.
        Handler mainHandler = new Handler();
        // 创建带宽
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // 创建轨道选择工厂
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        // 创建轨道选择者
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

// 2. 创建 player
        EventLogger eventLogger = new EventLogger(trackSelector);

        RenderersFactory renderersFactory = new DefaultRenderersFactory(BaseUtils.getInstances().getContext());
        // The old player is released only here, right before the new one is created, so
        // re-initialising while playing stops the previous audio.
        release();
        // After the allocator, the load control takes these values in order: a minimum buffer of
        // 300000 ms, a maximum buffer of 600000 ms, 2500 ms buffered before playback starts, and
        // 120000 ms buffered before it resumes after a rebuffer.
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, new DefaultLoadControl(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
                300000, 600000,
                2500, 120000));
        // Registers this object for player and audio renderer events. The simple listener is fed
        // from onPlayerStateChanged.
        player.addListener(this);
        player.setAudioDebugListener(this);

// 3. 创建 解析数据源

        // 生成相应的Factory
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

// 4. 准好的资源融合到一个播放器里边了
        MediaSource[] mediaSources = new MediaSource[audioUrl.length];
        for (int i = 0; i < audioUrl.length; i++) {
            // Each URL gets its own extractor source, whose data source factory carries that URL's
            // event code.
            mediaSources[i] = new ExtractorMediaSource(Uri.parse(audioUrl[i]), new EncryptedPlayDataSource.Factory(eventCode[i]), extractorsFactory, mainHandler, eventLogger);
        }
        // A single URL is played directly. Several URLs are concatenated, so window i plays
        // audioUrl[i].
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        player.prepare(mediaSource);
        // Focus is requested after prepare with no change listener, so nothing in this class
        // reacts when focus is lost.
        AudioManager audioManager = (AudioManager) BaseUtils.getInstances().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * A single-method callback that receives the raw playWhenReady flag and the ExoPlayer playback
     * state constant.
     */
    public interface OnPlayerStateChanged {
        /**
         * 音频播放相关改变时实现方法
         *
         * @param playWhenReady 是否可以播放
         * @param playbackState 当前播放状态
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * 在播放器释放时调用所实现的接口
     */
    public interface ReleaseInterface {
        void onRelease();
    }

    /**
     * Audio renderer callbacks, registered through setAudioDebugListener in init. All of them are
     * empty.
     */
    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format) {

    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {

    }

    @Override
    public void onAudioSessionId(int audioSessionId) {

    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {

    }
}
