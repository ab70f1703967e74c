/*
 * Plays one or more audio URLs through a single SimpleExoPlayer, reading each URL through an
 * EncryptedPlayDataSource factory built with that URL's algorithm value. initAudioExoPlayer throws
 * away any earlier player, builds and prepares a new one, and requests audio focus. releasePlayer
 * tears the player down, fires the release callback and gives focus back. Every other public
 * method forwards to the current player and does nothing, or returns 0, false or speed 1, while no
 * player exists. Of the class's own event callbacks, only state changes are passed on, to the
 * single OnPlayerStateChanged callback.
 */
package cn.zenrorio.dudumusic.aaNew.play;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AudioExoPlayer implements ExoPlayer.EventListener, AudioRendererEventListener{

    /**
     * Null before the first initAudioExoPlayer and after any release; each init replaces it with a
     * new instance.
     */
    private SimpleExoPlayer player;
    /**
     * Kept on this object rather than on the player, so it survives re-initialisation, unlike
     * listeners added through addEventListener.
     */
    private OnPlayerStateChanged onPlayerStateChanged;
    /**
     * Cleared after it fires, so one registration is notified at most once.
     */
    private ReleaseInterface releaseInterface;

    /**
     * Uses -1 as the algorithm value, the same default that the array overload fills in.
     */
    public void initAudioExoPlayer(String url) {
        initAudioExoPlayer(new String[]{url},new int[]{-1});
    }

    public void initAudioExoPlayer(final String[] urlArray) {
        int[] algorithms = new int[urlArray.length];
        for (int i=0;i<algorithms.length;i++){
            algorithms[i] = -1;
        }
        initAudioExoPlayer(urlArray,algorithms);
    }

    public void initAudioExoPlayer(final String url, final int algorithm) {
        initAudioExoPlayer(new String[]{url},new int[]{algorithm});
    }

    /**
     * algorithms must have at least as many entries as urlArray, or the loop below throws
     * ArrayIndexOutOfBoundsException; extra entries are ignored.
     */
    public void initAudioExoPlayer(final String[] urlArray, final int[] algorithms) {
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a Looper
        // thread such as the main thread, or it throws.
        final Handler mainHandler = new Handler();
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        final AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        final EventLogger eventLogger = new EventLogger(trackSelector);
        //1.创建默认解码器
        final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(BaseUtils.getInstances().getContext());

        // Releasing before building the new instance stops the old player, so two players never
        // play at once.
        release();

        // The load control values are in milliseconds: keep at least 300000 (5 minutes) and at
        // most 600000 (10 minutes) buffered, start after 2500 ms, and resume after a rebuffer once
        // 120000 ms are buffered. The allocator hands out 64 KiB segments.
        player = ExoPlayerFactory.newSimpleInstance(
                renderersFactory, //渲染
                trackSelector, //轨道选择
                new DefaultLoadControl( //默认加载控制
                        new DefaultAllocator(true, 65536),
                        300000,
                        600000,
                        2500,
                        120000
                ));

        // Registering this object is what lets onPlayerStateChanged below reach the simple
        // callback.
        player.addListener(this); //添加监听
        player.setAudioDebugListener(this); //设置调试监听
        final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        final MediaSource[] mediaSourceArray = new MediaSource[urlArray.length];
        // Builds one source per URL in array order, so URL i becomes window i, the index that
        // seekTo(windowIndex, position) uses.
        for (int i = 0; i < urlArray.length; i++) {
            mediaSourceArray[i] = new ExtractorMediaSource(
                    Uri.parse(urlArray[i]),
                    new EncryptedPlayDataSource.Factory(algorithms[i]),
                    extractorsFactory,
                    mainHandler,
                    eventLogger
            );
        }
        // A single source is used directly; any other count, including zero, goes into a
        // ConcatenatingMediaSource so the URLs play back to back.
        final MediaSource mediaSource = mediaSourceArray.length == 1 ? mediaSourceArray[0] : new ConcatenatingMediaSource(mediaSourceArray);
        player.prepare(mediaSource); //设置准备
        // Focus is requested with a null listener, so this class is never told when another app
        // takes focus.
        AudioManager audioManager = (AudioManager) BaseUtils.getInstances().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager
                    .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Attaches only to the current player; a later initAudioExoPlayer creates a new player without
     * these listeners, so they must be added again.
     */
    public void addEventListener(ExoPlayer.EventListener listener) {
        if (player != null) {
            player.addListener(listener);
        }
    }

    /**
     * Like the event listeners, this is lost when the player is rebuilt.
     */
    public void setVideoListener(SimpleExoPlayer.VideoListener listener) {
        if (player != null) {
            player.setVideoListener(listener);
        }
    }

    public void clearVideoListener(SimpleExoPlayer.VideoListener listener) {
        if (player != null) {
            player.clearVideoListener(listener);
        }
    }

    public void removeEventListener(ExoPlayer.EventListener listener) {
        if (player != null && listener != null) {
            player.removeListener(listener);
        }
    }

    /**
     * 设置是否在就绪时播放
     *
     * @param isReady true 为播放
     */
    public void setPlayWhenReady(boolean isReady) {
        if (player != null) {
            player.setPlayWhenReady(isReady);
        }
    }

    /**
     * 是否播放中
     *
     * @return true表示播放
     */
    public boolean isPlaying() {
        // True only in STATE_READY with playWhenReady set; while buffering or ended this returns
        // false even if playback was requested.
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * 指定进度
     *
     * @param position
     */
    public void seekTo(long position) {
        if (player != null) {
            // Stays in the current window, so with several URLs the position is relative to the
            // URL now playing.
            player.seekTo(player.getCurrentWindowIndex(), position);
        }
    }

    /**
     * 指定进度
     *
     * @param windowIndex
     * @param position
     */
    public void seekTo(int windowIndex, long position) {
        if (player != null) {
            player.seekTo(windowIndex, position);
        }
    }

    /**
     * 获取当前位置
     */
    public long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getCurrentWindowIndex() {
        // The player's int index, widened to long; 0 when there is no player, the same value as
        // the first window.
        return player != null ? player.getCurrentWindowIndex() : 0;
    }

    /**
     * 获取总长度
     */
    public long getDuration() {
        // Returns 0 rather than the player's value when no player exists.
        return player != null ? player.getDuration() : 0;
    }

    /**
     * 获取缓冲
     */
    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : 0;
    }

    /**
     * 设置视图
     *
     * @param holder
     */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public float getVolume() {
        if (player != null) {
            return player.getVolume();
        }
        return 0;
    }

    public void setVideoTextureView(TextureView textureView) {
        if (player != null) {
            player.setVideoTextureView(textureView);
        }
    }

    public void setVideoSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.clearVideoSurfaceHolder(surfaceHolder);
        }
    }

    /**
     * Also clears any surface, so a surface set by another call is detached too.
     */
    public void clearVideoTextureView(TextureView textureView) {
        if (player != null) {
            player.clearVideoTextureView(textureView);
            player.clearVideoSurface();
        }
    }

    public void clearVideoSurface() {
        if (player != null) {
            player.clearVideoSurface();
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (player != null) {
            player.setPlaybackParameters(playbackParameters);
        }
    }

    public boolean getPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    /**
     * Pausing and stopping before release, then nulling the field, turns every forwarding method
     * into a no-op until the next init.
     */
    private void release() {
        if (player != null) {
            player.setPlayWhenReady(false); //设置准备
            player.stop(); //停止播放
            player.release(); //销毁ExoPlayer
            player = null;
        }
    }

    /**
     * Unlike initAudioExoPlayer's internal release, this also notifies the release callback and
     * abandons audio focus.
     */
    public void releasePlayer() {
        release();
        if (releaseInterface != null) {
            releaseInterface.onRelease();
            releaseInterface = null;
        }
        // Abandons with a null listener, which matches the null listener used when focus was
        // requested.
        AudioManager audioManager = (AudioManager) BaseUtils.getInstances().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager
                    .abandonAudioFocus(null);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) { }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { }

    @Override
    public void onLoadingChanged(boolean isLoading) { }

    /**
     * The only callback here that does anything: each state change is passed on if a simple
     * callback is set.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (onPlayerStateChanged != null) {
            onPlayerStateChanged.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPositionDiscontinuity() { }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

    /**
     * Errors are ignored here; callers who need them must register their own listener through
     * addEventListener.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) { }

    @Override
    public void onAudioEnabled(DecoderCounters counters) { }

    @Override
    public void onAudioSessionId(int audioSessionId) { }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) { }

    @Override
    public void onAudioInputFormatChanged(Format format) { }

    @Override
    public void onAudioDisabled(DecoderCounters counters) { }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    public interface OnPlayerStateChanged {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * Replaces any earlier callback rather than adding to it; passing null stops forwarding.
     */
    public void addSimpleEventListener(OnPlayerStateChanged onPlayerStateChanged) {
        this.onPlayerStateChanged = onPlayerStateChanged;
    }

    public void setReleaseInterface(ReleaseInterface releaseInterface) {
        this.releaseInterface = releaseInterface;
    }

    public interface ReleaseInterface {
        void onRelease();
    }

    /**
     * Falls back to normal speed 1 when there is no player or no parameters.
     */
    public float getPlaySpeed() {
        return player != null && player.getPlaybackParameters() != null
                ? player.getPlaybackParameters().speed : 1;
    }


}
