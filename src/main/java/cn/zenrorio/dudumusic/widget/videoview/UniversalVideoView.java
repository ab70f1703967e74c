package cn.zenrorio.dudumusic.widget.videoview;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays a video (MediaPlayer on a SurfaceView) for the older album and show screens. A controller
 * view (ControllerViewController) shows its state: loading while it prepares or buffers, the
 * play/pause buttons, the end, an error. The callback hears of starts, pauses and buffering.
 */
public class UniversalVideoView extends SurfaceView implements VideoViewControl {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onSurfaceDestory();
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private String videoPath;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int seekWhenPrepared;
    private int bufferPercentage;
    private float volume = 1f;
    private ControllerViewController controller;
    private VideoViewCallback videoViewCallback;
    private Context realContext;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                openVideo();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                release();
                if (videoViewCallback != null) {
                    videoViewCallback.onSurfaceDestory();
                }
            }
        });
    }

    /** the context of the screen showing the video, when the view was made with another */
    public void setRealContext(Context context) {
        this.realContext = context;
    }

    public Context getRealContext() {
        return realContext != null ? realContext : getContext();
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.videoViewCallback = callback;
    }

    public void setMediaController(ControllerViewController controller, MediaControllerListener listener) {
        this.controller = controller;
        if (controller != null) {
            controller.setVideoPlayerController(this, listener);
        }
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** plays without sound */
    public void forbidVolume() {
        setVolume(0f);
    }

    private void openVideo() {
        if (videoPath == null || surfaceHolder == null) {
            return;
        }
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentState = STATE_PREPARED;
                    mp.setVolume(volume, volume);
                    if (controller != null) {
                        controller.hideLoading();
                    }
                    if (seekWhenPrepared != 0) {
                        mp.seekTo(seekWhenPrepared);
                    }
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    currentState = STATE_COMPLETED;
                    targetState = STATE_COMPLETED;
                    if (controller != null) {
                        controller.showComplete();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    currentState = STATE_ERROR;
                    targetState = STATE_ERROR;
                    if (controller != null) {
                        controller.showError();
                    }
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        if (videoViewCallback != null) {
                            videoViewCallback.onBufferingStart(mp);
                        }
                        if (controller != null) {
                            controller.showLoading();
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (videoViewCallback != null) {
                            videoViewCallback.onBufferingEnd(mp);
                        }
                        if (controller != null) {
                            controller.hideLoading();
                        }
                    }
                    return false;
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercentage = percent;
                }
            });
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            if (controller != null) {
                controller.showLoading();
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (controller != null) {
                controller.showError();
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (controller != null) {
                controller.toggleButtons(true);
            }
            if (videoViewCallback != null) {
                videoViewCallback.onStart(mediaPlayer);
            }
        }
        targetState = STATE_PLAYING;
    }

    /** a start asked for from the controller's play button */
    public void startByController() {
        if (currentState == STATE_COMPLETED && mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
        if (mediaPlayer == null && videoPath != null) {
            targetState = STATE_PLAYING;
            openVideo();
            return;
        }
        start();
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (controller != null) {
                controller.toggleButtons(false);
            }
            if (videoViewCallback != null) {
                videoViewCallback.onPause(mediaPlayer);
            }
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            if (isInPlaybackState()) {
                mediaPlayer.stop();
            }
            release();
        }
        targetState = STATE_IDLE;
        if (controller != null) {
            controller.toggleButtons(false);
        }
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }
}
