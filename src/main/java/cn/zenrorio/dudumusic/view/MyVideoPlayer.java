package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 视频播放器: plays a url on the surface view with a MediaPlayer and moves the seek bar with the
 * playback position once a second. The player exists while the surface does.
 */
public class MyVideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        SurfaceHolder.Callback {

    public MediaPlayer mediaPlayer;
    private final SeekBar skbProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MyVideoPlayer(SurfaceView surfaceView, SeekBar skbProgress, Context context) {
        this.skbProgress = skbProgress;
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        handler.postDelayed(progressTask, 1000);
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void playUrl(String videoUrl) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        skbProgress.setSecondaryProgress(bufferingProgress);
    }
}
