/*
 * Plays one audio track through an AudioExoPlayer and mirrors its state in a cover image, a
 * circular progress ring and a play/pause button. setData loads the track and cover and wires up
 * the button. ExoPlayer state callbacks then drive onResume, onPause and onComplete, which set
 * status, swap the button icon, start or stop the cover rotation, and start or stop a
 * MessageHandler loop that refreshes the ring every 100 ms. An AudioPlayerStatusInterface listener
 * hears each of these transitions, and the player is released when the view leaves the window.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.play.AudioExoPlayer;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.lang.ref.WeakReference;

public class SongPlayerView extends RelativeLayout implements ExoPlayer.EventListener {
    /**
     * Message code for the progress polling loop that MessageHandler runs.
     */
    private static final int CHANGE_PROGRESS = 2;
    private Context mContext;
    private AudioExoPlayer audioPlayer;
    private float songImgWidth;
    private float songImgHeight;
    private float songProgressWidth;
    private float songProgressHeight;
    private RoundImageView songImg;
    private CircleProgress songProgress;
    private ImageView songPlayPause;
    private RelativeLayout songPlayLayout;
    private RotateAnimation animation;

    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_COMPLETE = 4;
    /**
     * -1 matches none of the STATUS constants, so a button click before any state callback starts
     * playback.
     */
    protected int status = -1;
    private Handler mHandler;
    private boolean mDragging;
    private AudioPlayerStatusInterface audioPlayerStatusInterface;

    public interface AudioPlayerStatusInterface{
        void onResume();

        void onPause();

        void onComplete();

        void onRelease();

    }


    public SongPlayerView(Context context) {
        this(context, null);
    }

    public SongPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        audioPlayer = new AudioExoPlayer();
        initRotateAnimation();
        initView(attrs);
    }

    private void initRotateAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the cover turns about its centre. 3590000
        // degrees over 300000000 ms is about 0.012 degrees per ms, or roughly one turn every 30 s,
        // held at constant speed by the linear interpolator.
        animation = new RotateAnimation(0, 3590000, 1, 0.5f, 1, 0.5f);
        animation.setDuration(300000000);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    public SongPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SongPlayerView);
        try {
            // indices: 3 progress width, 2 progress height, 1 image width, 0 image height
            songProgressWidth = typedArray.getDimension(3, BaseUtils.dp2px(mContext, 220));
            songProgressHeight = typedArray.getDimension(2, BaseUtils.dp2px(mContext, 220));
            songImgWidth = typedArray.getDimension(1, BaseUtils.dp2px(mContext, 220));
            songImgHeight = typedArray.getDimension(0, BaseUtils.dp2px(mContext, 220));
        } finally {
            typedArray.recycle();
        }
        inflate(mContext, R.layout.view_song_play, this);
        songPlayLayout = findViewById(R.id.song_play_layout);
        songImg = findViewById(R.id.song_img);
        songProgress = findViewById(R.id.song_progress);
        songPlayPause = findViewById(R.id.song_play_pause);

        // The layout params from the inflated layout are changed in place before the first layout
        // pass, so the attribute sizes apply without calling setLayoutParams.
        songImg.getLayoutParams().width = (int) songImgWidth;
        songImg.getLayoutParams().height = (int) songImgHeight;

        songProgress.getLayoutParams().width = (int) songProgressWidth;
        songProgress.getLayoutParams().height = (int) songProgressHeight;

        mHandler = new MessageHandler(this);

    }

    /**
     * The button does nothing until this runs, because both the click listener and the event
     * listener are attached here. A click only flips playWhenReady, and the resulting state
     * callback updates the UI.
     */
    public void setData(String songUrl, String songImgUrl) {
        audioPlayer.initAudioExoPlayer(songUrl);
        audioPlayer.addEventListener(this);

        GlideConfig.with(mContext)
                .error(R.drawable.find_banner_default)
                .placeholder(R.drawable.find_banner_default)
                .load(songImgUrl)
                .into(songImg);
        songPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getStatus() == STATUS_PLAYING) {
                    audioPlayer.setPlayWhenReady(false);
                } else {
                    audioPlayer.setPlayWhenReady(true);
                }
            }
        });
    }

    /**
     * This view is removed as a listener before the player is released, so no state callback
     * reaches it afterwards; this method also runs on detach.
     */
    public void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.removeEventListener(this);
            audioPlayer.releasePlayer();
            if (audioPlayerStatusInterface != null) {
                audioPlayerStatusInterface.onRelease();
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                break;
            case ExoPlayer.STATE_BUFFERING:
                // Buffering during playback is shown as paused, which stops the rotation and
                // polling; the following READY state with playWhenReady resumes them.
                if (playWhenReady && getStatus() == STATUS_PLAYING) {
                    onPause();
                }
                break;
            case ExoPlayer.STATE_READY:
                if (playWhenReady) {
                    onResume();
                } else {
                    onPause();
                }
                break;
            case ExoPlayer.STATE_ENDED:
                // Reaching the end counts as completion only while playback was requested.
                if (playWhenReady) {
                    onComplete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public int getStatus() {
        return status;
    }

    /**
     * Rewinds to the start and pauses, then runs setProgress once so the ring shows the rewound
     * position.
     */
    private void onComplete() {
        if (audioPlayer != null) {
            songImg.clearAnimation();
            status = STATUS_COMPLETE;
            songPlayPause.setImageResource(R.drawable.icon_dynamic_song_play);
            audioPlayer.seekTo(0);
            audioPlayer.setPlayWhenReady(false);
            setProgress();
            if (audioPlayerStatusInterface!=null){
                audioPlayerStatusInterface.onComplete();
            }
        }
    }

    private void onResume() {
        if (audioPlayer != null) {
            status = STATUS_PLAYING;
            songPlayPause.setImageResource(R.drawable.icon_dynamic_song_pause);
            // Starts the progress loop, which MessageHandler keeps running while the player
            // reports that it is playing.
            mHandler.sendEmptyMessage(CHANGE_PROGRESS);
            if (this.animation != null) {
                songImg.startAnimation(this.animation);
            } else {
                songImg.setAnimation(this.animation);
                songImg.startAnimation(this.animation);
            }
            if (audioPlayerStatusInterface!=null){
                audioPlayerStatusInterface.onResume();
            }
        }
    }

    private void onPause() {
        if (audioPlayer != null) {
            songImg.clearAnimation();
            status = STATUS_PAUSED;
            songPlayPause.setImageResource(R.drawable.icon_dynamic_song_play);
            // Drops any pending progress message, which ends the loop until the next onResume.
            mHandler.removeMessages(CHANGE_PROGRESS);
            if (audioPlayerStatusInterface!=null){
                audioPlayerStatusInterface.onPause();
            }
        }
    }


    /**
     * Converts the position to a percentage of the duration; for example, 45000 of 180000 ms gives
     * 25. A non-positive duration leaves the ring unchanged. Returns the raw position, or 0 while
     * dragging or when there is no player.
     */
    private long setProgress() {
        if (audioPlayer == null || mDragging) {
            return 0;
        }
        long position = audioPlayer.getPosition();
        long duration = audioPlayer.getDuration();
        if (songProgress != null) {
            if (duration > 0) {
                long pos = 100 * position / duration;
                songProgress.setMainProgress((int) pos);
            }
        }
        return position;
    }

    public void setAudioPlayerStatusInterface(AudioPlayerStatusInterface audioPlayerStatusInterface) {
        this.audioPlayerStatusInterface = audioPlayerStatusInterface;
    }

    private static class MessageHandler extends Handler {
        /**
         * A weak reference means queued messages don't keep a detached view alive, and messages
         * for a view that has been collected are dropped.
         */
        private final WeakReference<SongPlayerView> mView;

        MessageHandler(SongPlayerView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SongPlayerView view = mView.get();
            if (view == null || view.audioPlayer == null) {
                return;
            }
            switch (msg.what) {
                case CHANGE_PROGRESS:
                    view.setProgress();
                    // Reschedules itself 100 ms later only while playing and not dragging, so a
                    // pause or completion ends the loop.
                    if (!view.mDragging && view.audioPlayer.isPlaying()) {
                        msg = obtainMessage(CHANGE_PROGRESS);
                        sendMessageDelayed(msg, 100);
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing the player here ties its lifetime to the view's attachment to the window.
        releaseAudioPlayer();
        super.onDetachedFromWindow();
    }
}
