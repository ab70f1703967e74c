/*
 * Plays one audio track through AudioExoPlayer and shows it as a spinning cover image, a circular
 * progress ring and a play/pause button. The constructor creates the player and the rotation,
 * reads sizes from XML attributes and inflates the layout. setData must then be called to load the
 * track, register this view as the player's listener and wire the button. The button only flips
 * playWhenReady, and onPlayerStateChanged routes the player's answer to onResume, onPause or
 * onComplete, which update status, the icon, the rotation and the progress loop. MessageHandler
 * repeats CHANGE_PROGRESS every 100 ms while playing, and detaching from the window releases the
 * player.
 */
package cn.zenrorio.dudumusic.ui.view;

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
import cn.zenrorio.dudumusic.play.AudioExoPlayer;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.lang.ref.WeakReference;

/**
 * 音频播放动画控件
 */

public class SongPlayerView extends RelativeLayout implements ExoPlayer.EventListener {

    /**
     * Context used for styled attributes, dp conversion, inflation and image loading.
     */
    private Context mContext;

    private RelativeLayout songPlayLayout;
    private RoundImageView songImg;
    private CircleProgress songProgress;
    private ImageView songPlayPause;

    /**
     * Sizes in pixels read in initView, each defaulting to 220 dp converted to pixels.
     */
    private float songProgressWidth;
    private float songProgressHeight;

    private float songImgWidth;
    private float songImgHeight;

    /**
     * Message code for the self-rescheduling progress refresh in MessageHandler.
     */
    private static final int CHANGE_PROGRESS = 2;
    /**
     * While true, setProgress skips updating and returns 0, and MessageHandler stops rescheduling.
     */
    private boolean mDragging;
    private Handler mHandler;

    private AudioExoPlayer audioPlayer;

    /**
     * Values for status, assigned by onResume, onPause and onComplete.
     */
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_COMPLETE = 4;

    private RotateAnimation animation;

    /**
     * Stays -1 until the first state callback; any value but STATUS_PLAYING makes a button tap
     * start playback.
     */
    protected int status = -1;

    /**
     * Optional listener; every call to it is null-checked.
     */
    private AudioPlayerStatusInterface audioPlayerStatusInterface;

    public SongPlayerView(Context context) {
        this(context, null);
    }

    public SongPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        audioPlayer = new AudioExoPlayer();
        initRotateAnimation();
        initView(attrs);
    }

    private void initRotateAnimation() {
        // Rotates about the image centre by 3,590,000 degrees over 300,000,000 ms, which is about
        // 11.97 degrees per second, so one turn takes roughly 30 seconds; the linear interpolator
        // keeps that speed constant.
        animation = new RotateAnimation(0f, 3590000, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300000000);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setRepeatCount(Animation.INFINITE);//重复次数
        animation.setRepeatMode(Animation.RESTART);//重复模式

    }

    private void initView(AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is returned even if reading a dimension
        // throws.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable
                .SongPlayerView);
        try {
            songProgressWidth = typedArray
                    .getDimension(R.styleable.SongPlayerView_song_progress_width_set, BaseUtils
                            .dp2px(mContext, 220));//设置宽
            songProgressHeight = typedArray
                    .getDimension(R.styleable.SongPlayerView_song_progress_height_set, BaseUtils
                            .dp2px(mContext, 220));//设置高

            songImgWidth = typedArray.getDimension(R.styleable.SongPlayerView_song_img_width_set,
                    BaseUtils.dp2px(mContext, 220));//设置宽
            songImgHeight = typedArray.getDimension(R.styleable.SongPlayerView_song_img_height_set,
                    BaseUtils.dp2px(mContext, 220));//设置高

        } finally {
            typedArray.recycle();
        }
        // Inflating with this as root attaches the children to this view, so the lookups below
        // search this layout.
        View view = View.inflate(mContext, R.layout.view_song_play, this);
        songPlayLayout = view.findViewById(R.id.song_play_layout);
        songImg = view.findViewById(R.id.song_img);
        songProgress = view.findViewById(R.id.song_progress);
        songPlayPause = view.findViewById(R.id.song_play_pause);

        // Layout params are changed in place during construction, before the first measure, so the
        // new sizes apply at first layout.
        songImg.getLayoutParams().width = (int) songImgWidth;//设置宽
        songImg.getLayoutParams().height = (int) songImgHeight;//设置高

        songProgress.getLayoutParams().width = (int) songProgressWidth;//设置宽
        songProgress.getLayoutParams().height = (int) songProgressHeight;//设置高

        // Created with the constructing thread's Looper, so progress updates run on that thread.
        mHandler = new MessageHandler(this);

    }

    /**
     * Static, and holds the view through a WeakReference, so delayed messages still queued do not
     * keep a detached view alive.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<SongPlayerView> mView;

        MessageHandler(SongPlayerView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been garbage-collected, the message is dropped and the loop ends.
            SongPlayerView view = mView.get();
            if (view == null || view.audioPlayer == null) {
                return;
            }
            switch (msg.what) {
                case CHANGE_PROGRESS:
                    view.setProgress();
                    // Reschedules only while playing and not dragging, so the loop stops on its
                    // own once playback stops; onPause also removes any queued message.
                    if (!view.mDragging && view.audioPlayer.isPlaying()) {
                        msg = obtainMessage(CHANGE_PROGRESS);
                        sendMessageDelayed(msg, 100);
                    }
                    break;
            }
        }
    }


    public int getStatus() {
        return status;
    }

    /**
     * Rewinds to 0 and clears playWhenReady, so the next tap plays from the start, and setProgress
     * then shows the ring at 0.
     */
    private void onComplete() {
        if (audioPlayer != null) {
            songImg.clearAnimation();
            status = STATUS_COMPLETE;
            songPlayPause.setImageResource(R.drawable.icon_dynamic_song_play);
            audioPlayer.seekTo(0);
            audioPlayer.setPlayWhenReady(false);
            setProgress();
            if (audioPlayerStatusInterface != null) {
                audioPlayerStatusInterface.onComplete();
            }
        }

    }

    /**
     * Sends the first CHANGE_PROGRESS to start the refresh loop; because onPause and onComplete
     * call clearAnimation, startAnimation restarts the rotation from 0 degrees.
     */
    private void onResume() {
        if (audioPlayer != null) {
            status = STATUS_PLAYING;
            songPlayPause.setImageResource(R.drawable.icon_dynamic_song_pause);
            mHandler.sendEmptyMessage(CHANGE_PROGRESS);

            //开始动画
            if (animation != null) {
                songImg.startAnimation(animation);
            } else {
                songImg.setAnimation(animation);
                songImg.startAnimation(animation);
            }

            if (audioPlayerStatusInterface != null) {
                audioPlayerStatusInterface.onResume();
            }
        }

    }

    /**
     * Stops the rotation and the progress loop and shows the play icon; the ring keeps its last
     * value.
     */
    private void onPause() {

        if (audioPlayer != null) {
            songImg.clearAnimation();
            status = STATUS_PAUSED;
            songPlayPause.setImageResource(R.drawable.icon_dynamic_song_play);
            mHandler.removeMessages(CHANGE_PROGRESS);
            if (audioPlayerStatusInterface != null) {
                audioPlayerStatusInterface.onPause();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Releases the player before the view leaves the window, so playback does not outlive the
        // view.
        releaseAudioPlayer();
        super.onDetachedFromWindow();
    }


    /**
     * The listener is removed first, so this view stops getting player callbacks before the player
     * is released.
     */
    public void releaseAudioPlayer() {

        if (audioPlayer != null) {
            audioPlayer.removeEventListener(this);
            //暂停音频，释放资源
            audioPlayer.releasePlayer();
            if (audioPlayerStatusInterface != null) {
                audioPlayerStatusInterface.onRelease();
            }
        }
    }


    public void setAudioPlayerStatusInterface(AudioPlayerStatusInterface audioPlayerStatusInterface) {
        this.audioPlayerStatusInterface = audioPlayerStatusInterface;
    }

    /**
     * Must be called before the button does anything. A tap only sets playWhenReady, and the icon,
     * status and rotation change later when the player reports its state. Any status other than
     * STATUS_PLAYING (-1, paused or complete) starts playback.
     */
    public void setData(String path, String imgUrl) {
        audioPlayer.initAudioExoPlayer(path);
        audioPlayer.addEventListener(this);
        GlideConfig.with(mContext)
                .error(R.drawable.find_banner_default)//异常图
                .placeholder(R.drawable.find_banner_default)//占位图
                .load(imgUrl).into(songImg);//加载图片

        songPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放或暂停
                if (getStatus() == STATUS_PLAYING) {
                    audioPlayer.setPlayWhenReady(false);
                } else {
                    audioPlayer.setPlayWhenReady(true);
                }
            }
        });
    }

    /**
     * Converts the position into a 0–100 percentage for the ring. For example, position 45,000 and
     * duration 180,000 give 100 × 45,000 / 180,000 = 25. A duration of 0 or less leaves the ring
     * unchanged. Returns the position, or 0 when skipped.
     */
    private long setProgress() {
        if (audioPlayer == null || mDragging) {
            return 0;
        }

        long position = audioPlayer.getPosition();
        long duration = audioPlayer.getDuration();
        if (songProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 100L * position / duration;
                songProgress.setMainProgress((int) pos);
            }
        }
        return position;
    }


    /**
     * READY with playWhenReady shows playing, and READY without it shows paused, including right
     * after loading when not auto-playing. ENDED counts only while playWhenReady is set;
     * onComplete clears it, so a later ENDED report with false is ignored. BUFFERING during
     * playback shows paused until READY brings back onResume.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_READY: //可以播放的状态
                if (playWhenReady) {
                    onResume();
                } else {
                    onPause();
                }
                break;
            case ExoPlayer.STATE_ENDED: //播放结束
                if (playWhenReady) {
                    onComplete();
                }
                break;
            case ExoPlayer.STATE_BUFFERING://缓冲数据的状态
                if (playWhenReady && getStatus() == STATUS_PLAYING) {
                    onPause();
                }
                break;

        }
    }

    /**
     * The remaining listener callbacks intentionally do nothing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
                                TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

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


    /**
     * 音频播放状态的监听
     */
    public interface AudioPlayerStatusInterface {


        /**
         * Called after the view switches to the playing state.
         */
        void onResume();


        /**
         * Called after the view switches to the paused state.
         */
        void onPause();


        /**
         * Called from releaseAudioPlayer after the player has been released.
         */
        void onRelease();


        /**
         * Called after playback ends and the player has been rewound to 0.
         */
        void onComplete();

    }
}
