/*
 * Drives the on-screen controls of an embedded video player. setVideoView supplies a
 * UniversalVideoView, and this class keeps play/pause buttons, a seek bar, a time label, a loading
 * GIF and an end-of-playback block with replay, collect and share actions in step with it. A
 * main-thread task polls the video view every 250 ms to move the seek bar and time text;
 * startChangeTime starts it and stopChangeTime stops it. The visibility of btnPlaying, btnPause
 * and blockEnd doubles as player state, which isPlaying and isPlayEnd read back. initView must run
 * before initData and initListener, and setVideoView must run before any playback or seek call;
 * subclasses supply showController, hiddenController and hiddenControllerDirect.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.MovieEmbedViewCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.util.MD5Util;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.widget.videoview.ControllerViewController;
import cn.zenrorio.dudumusic.widget.videoview.MediaControllerListener;
import cn.zenrorio.dudumusic.widget.videoview.UniversalVideoView;
import cn.zenrorio.dudumusic.widget.videoview.VideoViewControl;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public abstract class MovieEmbedBaseControllerView extends LinearLayout implements ViewInit,ControllerViewController {
    /**
     * Used only as the log tag when a seek-bar drag ends.
     */
    private final String TAG="MovieEmbedBaseControllerView";


    /**
     * Receives collect and share clicks; set by setVideoView and called without a null check.
     */
    protected MovieEmbedViewCallBack movieEmbedViewCallBack;
    /**
     * Scale of the seek bar: progress = position * maxPress / duration, so 30000 ms of 120000 ms
     * gives 25.
     */
    protected int maxPress = 100;
    protected boolean isCollected = false;
    /**
     * Set by setPlayLocation; when nonzero, the end of a seek-bar drag converts progress with this
     * instead of the video view's duration.
     */
    protected int localDuration = 0;
    protected int localCurrentPosition = 0;
    /**
     * 用户是否正在拖动进度条
     */
    private boolean isTrackingSeekBar = false;

    public MovieEmbedBaseControllerView(Context context) {
        super(context);
    }

    public MovieEmbedBaseControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieEmbedBaseControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieEmbedBaseControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs the views found by initView. The loading drawable must be a GifDrawable or the cast
     * throws. Loop count 0 makes the GIF repeat without end.
     */
    @Override
    public void initData() {
        seekBar.setMax(maxPress);
        gifDrawable = (GifDrawable) ivLoading.getDrawable();
        gifDrawable.setLoopCount(0);
    }

    protected View btnPause;
    protected View btnPlaying;
    protected View btnFullScreen;
    protected View blockEndReplay;
    protected View blockEndCollect;
    protected View blockEndShare;
    protected View blockController;
    protected View blockEnd;
    protected View bgController;
    protected TextView tvTime;
    protected SeekBar seekBar;
    protected GifImageView sharePrompt;

    protected GifImageView ivLoading;
    protected GifDrawable gifDrawable;
    /**
     * Neither this field nor sharePrompt is assigned in this class, but doEndCollectAction uses
     * both, so they must be set before the collect action runs.
     */
    protected GifDrawable sharePromptDraw;
    protected ImageView ivCollect;
    protected View movieEmbedView;
    protected UniversalVideoView videoView;


    /**
     * Looks up children by id, so the layout must already be inflated into this view.
     */
    @Override
    public void initView() {
        bgController = findViewById(R.id.movie_embed_controller_bg);
        blockController = findViewById(R.id.movie_embed_controller_view);
        btnPlaying = findViewById(R.id.movie_embed_controller_playing);
        btnPause = findViewById(R.id.movie_embed_controller_pause);
        btnFullScreen = findViewById(R.id.movie_embed_videoview_fullscreen);
        blockEnd = findViewById(R.id.movie_embed_end_block);
        blockEndReplay = findViewById(R.id.movie_embed_end_replay_block);
        blockEndCollect = findViewById(R.id.movie_embed_end_collect_block);
        blockEndShare = findViewById(R.id.movie_embed_end_share_block);
        tvTime = (TextView) findViewById(R.id.movie_embed_videoview_time);
        seekBar = (SeekBar) findViewById(R.id.movie_embed_progress_seekbar);
        ivLoading = (GifImageView) findViewById(R.id.movie_embed_loading);
        ivCollect = (ImageView) findViewById(R.id.movie_embed_end_collect_icon);
    }

    /**
     * Every click goes through one shared listener, which tells the views apart by identity.
     */
    @Override
    public void initListener() {
        btnFullScreen.setOnClickListener(onClickListener);
        btnPause.setOnClickListener(onClickListener);
        btnPlaying.setOnClickListener(onClickListener);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        blockEndReplay.setOnClickListener(onClickListener);
        blockEndCollect.setOnClickListener(onClickListener);
        blockEndShare.setOnClickListener(onClickListener);
    }

    // Refreshes the seek bar and time label every 250 ms while playing
    protected Runnable updateProgressRun = new Runnable() {
        @Override
        public void run() {
            // Skips the update when the duration is 0, which would divide by zero, when the
            // position is -1, or when the player is not in a playback state; either way the task
            // reschedules itself.
            if (videoView.getDuration() != 0 && videoView.getCurrentPosition() != -1 && videoView.isInPlaybackState()) {
                // Integer math, e.g. 45000 * 100 / 180000 = 25. The product stays within int range
                // for positions up to about 21 million ms.
                int progress = videoView.getCurrentPosition() * maxPress / videoView.getDuration();
                // Leaves the thumb alone while the user drags, so the poll does not pull it back.
                if (!isTrackingSeekBar) {
                    seekBar.setProgress(progress);
                }
                // Buffer percentage uses a 0–100 scale, which matches the seek bar only while
                // maxPress is 100.
                seekBar.setSecondaryProgress(videoView.getBufferPercentage());
                updateTime(videoView.getDuration(), videoView.getCurrentPosition());
                // Removing before posting keeps at most one pending copy, so the 250 ms loop never
                // doubles.
                PostManager.getInstance().removeMain(updateProgressRun);
                PostManager.getInstance().postMain(updateProgressRun, 250);
            } else {
                PostManager.getInstance().removeMain(updateProgressRun);
                PostManager.getInstance().postMain(updateProgressRun, 250);
            }
        }
    };


    /**
     * Must be called before start, pause, stop, seekTo or the progress task, which all dereference
     * videoView.
     */
    public void setVideoView(UniversalVideoView videoView,View movieEmbedView,MovieEmbedViewCallBack movieEmbedViewCallBack){
        this.videoView = videoView;
        this.movieEmbedView = movieEmbedView;
        this.movieEmbedViewCallBack=movieEmbedViewCallBack;
    }

    /**
     * Removing first means repeated calls restart the loop instead of stacking extra ones.
     */
    public void startChangeTime() {
        PostManager.getInstance().removeMain(updateProgressRun);
        PostManager.getInstance().postMain(updateProgressRun, 250);
    }


    /**
     * Posted by other code to hide the controls after a delay; it calls the subclass's
     * hiddenController.
     */
    protected Runnable hiddenControllerRun = new Runnable() {
        @Override
        public void run() {
            hiddenController();
        }
    };


    /**
     * Controller state is read from view visibility, not from separate flags.
     */
    public boolean isShowController() {
        return blockController.getVisibility() == VISIBLE;
    }

    public boolean isPlayEnd() {
        return blockEnd.getVisibility() == VISIBLE;
    }

    public boolean isPlaying() {
        return btnPlaying.getVisibility() == VISIBLE;
    }

    public int getLoadingVisible() {
        return ivLoading.getVisibility();
    }

    public void stopChangeTime() {
        PostManager.getInstance().removeMain(updateProgressRun);
    }

    /**
     * The null check lets this be called before initView has run.
     */
    public void hiddenPause() {
        if (btnPause == null) {
            return;
        }
        btnPause.setVisibility(GONE);
    }

    public void showPause() {
        if (btnPause == null) {
            return;
        }
        btnPause.setVisibility(VISIBLE);
    }

    /**
     * Rebuilds the controls from the four values that isPlayEnd, isPlaying, getLoadingVisible and
     * isCollected report. isEnd matters only when not playing. In that case showComplete also
     * pauses the video, fills the seek bar and posts RxBus event 21.
     */
    public void switchController(boolean isEnd, boolean isPlaying, int loadingVisible, boolean isCollected) {
        showController();
        ivLoading.setVisibility(loadingVisible);
        if (isPlaying) {
            startChangeTime();
            btnPlaying.setVisibility(VISIBLE);
            btnPause.setVisibility(GONE);
            hiddenEnd();
        } else {
            stopChangeTime();
            btnPlaying.setVisibility(GONE);
            btnPause.setVisibility(VISIBLE);
            if (isEnd) {
                controllerViewController.showComplete();
            } else {
                hiddenEnd();
            }
        }
        setCollected(isCollected);
    }

    /**
     * Returns the controls to a paused, zeroed state and makes this view visible. It hides the
     * controller at once through the subclass when isShowController is true, and shows the end
     * block when isComplete is true.
     */
    public void reset(final View reload, final View back, boolean isShowController, boolean isComplete) {
        blockEnd.setVisibility(GONE);
        btnPlaying.setVisibility(GONE);
        btnPause.setVisibility(VISIBLE);
        bgController.setVisibility(GONE);
        updateTime(0, 0);
        seekBar.setProgress(0);
        setVisibility(VISIBLE);
        if (isShowController) {
            hiddenControllerDirect();
        }
        if (isComplete) {
            showEnd();
        }

    }


    /**
     * Also posts true on RxBus with code 22 so other listeners learn that playback started.
     */
    @Override
    public void start() {
        videoView.startByController();
        startChangeTime();
        btnPlaying.setVisibility(VISIBLE);
        btnPause.setVisibility(GONE);
        hiddenEnd();
        RxBus.getInstance().post(true, 22);
    }

    @Override
    public void pause() {
        videoView.pause();
        stopChangeTime();
        btnPlaying.setVisibility(GONE);
        // At the end of playback the pause button stays hidden, because the end block offers
        // replay instead.
        if (isPlayEnd()) {
            btnPause.setVisibility(GONE);
        } else {
            btnPause.setVisibility(VISIBLE);
        }

    }

    @Override
    public void stop() {
        videoView.stop();
        stopChangeTime();
        btnPlaying.setVisibility(GONE);
        if (isPlayEnd()) {
            btnPause.setVisibility(GONE);
        } else {
            btnPause.setVisibility(VISIBLE);
        }
        // Resets only the seek bar; the time label keeps its last text.
        seekBar.setProgress(0);
    }

    /**
     * Both buttons are hidden before the early return, so they go away even when the end block is
     * already showing; the background and fade-in run only on the first show.
     */
    public void showEnd() {
        btnPlaying.setVisibility(GONE);
        btnPause.setVisibility(GONE);
        if (blockEnd.getVisibility() == VISIBLE) {
            return;
        }
        bgController.setVisibility(VISIBLE);
        blockEnd.setVisibility(VISIBLE);
        AnimationUtil.doFadeIn(blockEnd);

    }

    /**
     * blockEnd becomes GONE only when the fade-out ends, so isPlayEnd still reports true while the
     * animation runs.
     */
    public void hiddenEnd() {
        if (blockEnd.getVisibility() != VISIBLE) {
            return;
        }
        bgController.setVisibility(GONE);
        AnimationUtil.doFadeOut(blockEnd, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blockEnd.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Milliseconds become whole seconds by integer division, e.g. 65999 ms shows as 65 seconds.
     */
    protected void updateTime(int duration, int currentPosition) {
        String durationStr = DateUtils.getMinuteAndSecond(duration / 1000);
        String currentPositionStr = DateUtils.getMinuteAndSecond(currentPosition / 1000);
        tvTime.setText(currentPositionStr + "/" + durationStr);
    }


    public void setPlayLocation(int currentPosition, int duration) {
        this.localCurrentPosition = currentPosition;
        this.localDuration = duration;
    }

    /**
     * A duration of 0 falls back to the video view's duration. If both are 0 it returns early to
     * avoid dividing by zero. Example: 60000 of 240000 gives progress 25.
     */
    public void seekTo(int currentPosition, int duration) {
        if (videoView.getDuration() == 0 && duration == 0) {
            return;
        }
        int invDuration = duration == 0 ? videoView.getDuration() : duration;
        int progress = currentPosition * maxPress / invDuration;
        seekBar.setProgress(progress);
        updateTime(invDuration, currentPosition);
        videoView.seekTo(currentPosition);
    }


    /**
     * The working loading and completion handling lives in this inner controller; switchController
     * reaches showComplete through it, and its other callbacks are empty.
     */
    protected ControllerViewController controllerViewController = new ControllerViewController() {
        @Override
        public void showLoading() {
            ivLoading.setVisibility(VISIBLE);
            gifDrawable.start();
        }

        @Override
        public void showComplete() {
            MovieEmbedBaseControllerView.this.showController();
            // Delegates to the outer pause. Because blockEnd may not be visible yet, the pause
            // button can appear briefly until showEnd below hides it.
            pause();
            seekBar.setProgress(maxPress);
            // Passing the duration as the position makes the label read full length over full
            // length.
            updateTime(videoView.getDuration(), videoView.getDuration());
            showEnd();
            RxBus.getInstance().post(true, 21);
            hideLoading();
        }

        @Override
        public void hideLoading() {
            gifDrawable.pause();
            ivLoading.setVisibility(GONE);
        }

        @Override
        public void showError() {
        }

        @Override
        public void setVideoPlayerController(final VideoViewControl videoPlayer, final MediaControllerListener mediaControllerListener) {

        }

        @Override
        public void showController() {
        }

        @Override
        public boolean isShowing() {
            return false;
        }

        @Override
        public void hiddenController() {
        }

        @Override
        public void pause() {
            MovieEmbedBaseControllerView.this.pause();
        }

        @Override
        public void stop() {

        }

        @Override
        public void start() {

        }

        @Override
        public void setEnabled(boolean enabled) {

        }

        @Override
        public void toggleButtons(boolean enabled) {

        }
    };

    /**
     * Stores the flag and swaps the end-block icon between the collected and uncollected
     * drawables.
     */
    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
        if (isCollected) {
            ivCollect.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.movie_play_end_collected));
        } else {
            ivCollect.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.movie_play_end_collect));
        }
    }

    public boolean isCollected() {
        return isCollected;
    }

    // Ignores fast double clicks, then dispatches by the clicked view
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeat clicks are dropped before any action runs.
            if(ButtonClickUtils.isFastDoubleClick()){
                return;
            }
            if (v == btnFullScreen) {
                doFullScreenAction();
            } else if (v == btnPause) {
                doClickPauseAction();

            } else if (v == btnPlaying) {
                doClickPlayingAction();
            } else if (v == blockEndReplay) {
                doEndReplayAction();
            }  else if (v == blockEndCollect) {
                doEndCollectAction();
            } else if (v == blockEndShare) {
                doEndShareAction();
            }

        }
    };

    /**
     * Tapping the pause icon resumes playback and then hides the controls through the subclass.
     */
    private void doClickPauseAction(){
        start();
        hiddenController();
    }

    private void doClickPlayingAction(){
        pause();
    }

    protected void doFullScreenAction(){

    }

    protected void doEndReplayAction(){
        start();
    }


    /**
     * onCollect(true) is always sent. The prompt animation plays only when the item was not
     * collected; this method does not change isCollected, which changes only through setCollected.
     * The prompt fades out after 1600 * 3 = 4800 ms.
     */
    protected void doEndCollectAction() {
        movieEmbedViewCallBack.onCollect(true);
        if (!isCollected) {
            this.sharePromptDraw.reset();
            AnimationUtil.doFadeIn(sharePrompt);
            sharePrompt.setVisibility(VISIBLE);
            sharePromptDraw.start();
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    AnimationUtil.doFadeOut(sharePrompt, null);
                    sharePrompt.setVisibility(GONE);
                }
            }, 1600 * 3);
        }

    }

    protected void doEndShareAction() {
        movieEmbedViewCallBack.onShare();
    }

    /**
     * The local file is looked up by the MD5 of the video path, and both the local location and
     * the remote path go to the save helper.
     */
    protected void doSaveAction(){
        BaseUtil.doSaveAction(ShowUploadManager.getInstance().getMovieLocalUrl(MD5Util
                .getMD5String(videoView.getVideoPath())),videoView.getVideoPath(),getContext());
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress when the drag began, so a tap without movement does not trigger a seek.
        private int touchDownProgress = 0;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTrackingSeekBar = true;
            touchDownProgress = seekBar.getProgress();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTrackingSeekBar = false;
            // Example: progress 40, localDuration 0 and a video duration of 200000 ms give 40 *
            // 200000 / 100 = 80000 ms.
            if (touchDownProgress != seekBar.getProgress()) {
                MyLogUtil.e(TAG, "progress has changed.localDuration:" + localDuration);
                int getProgress = localDuration != 0 ? localDuration : videoView.getDuration();
                int currentPosition = seekBar.getProgress() * getProgress / maxPress;
                videoView.seekTo(currentPosition);
                updateTime(getProgress, currentPosition);
            }
        }
    };


    /**
     * Hides the controller with no animation; reset calls it when isShowController is true.
     */
    public abstract void hiddenControllerDirect();

    /**
     * The outer ControllerViewController methods below do nothing; loading and completion handling
     * goes through controllerViewController instead.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void setVideoPlayerController(VideoViewControl videoPlayer, MediaControllerListener mediaControllerListener) {
    }

    @Override
    public void showComplete() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void toggleButtons(boolean enabled) {
    }
}
