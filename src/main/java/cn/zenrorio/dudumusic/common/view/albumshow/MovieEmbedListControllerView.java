/*
 * Builds a compact video control overlay for list items on top of MovieEmbedBaseControllerView: it
 * inflates its own layout, fills the inherited view fields, and routes the end-screen replay,
 * collect and share blocks to the inherited onClickListener. start, pause and stop forward to
 * videoView, call startChangeTime or stopChangeTime, and run or halt the looping "hot" GIF. The
 * control block and the end block fade in and out, and each is set to GONE only once its fade-out
 * ends. The anonymous ControllerViewController acts only on loading and completion. Each
 * constructor calls init(), so every view is bound before the object is used.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.videoview.ControllerViewController;
import cn.zenrorio.dudumusic.widget.videoview.MediaControllerListener;
import cn.zenrorio.dudumusic.widget.videoview.VideoViewControl;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class MovieEmbedListControllerView extends MovieEmbedBaseControllerView {
    private GifImageView gifHot;
    /**
     * Drawable of gifHot, read in initData; start plays it, while pause, stop and reset halt it.
     */
    private GifDrawable gifHotController;


    public MovieEmbedListControllerView(Context context) {
        super(context);
        init();
    }

    public MovieEmbedListControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieEmbedListControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MovieEmbedListControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // Order matters: initData reads the drawables of views found in initView and would hit
        // null if run first, and initListener needs the end blocks to exist.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_movie_embed_list_controller, this);

        blockController = findViewById(R.id.movie_embed_list_controller_view);
        bgController = findViewById(R.id.movie_embed_controller_bg);

        gifHot = (GifImageView) findViewById(R.id.movie_embed_list_hotgif);
        tvTime = (TextView) findViewById(R.id.movie_embed_list_time);
        seekBar = (SeekBar) findViewById(R.id.movie_embed_list_progress_seekbar);
        ivLoading = (GifImageView) findViewById(R.id.movie_embed_loading);
        blockEnd = findViewById(R.id.movie_embed_end_block);
        blockEndReplay = findViewById(R.id.movie_embed_end_replay_block);
        blockEndCollect = findViewById(R.id.movie_embed_end_collect_block);
        blockEndShare = findViewById(R.id.movie_embed_end_share_block);
        ivCollect = (ImageView) findViewById(R.id.movie_embed_end_collect_icon);
        sharePrompt = (GifImageView)findViewById(R.id.artist_dynamic_detail_movie_share_prompt);
        // The cast expects the layout to give this view a GIF drawable; any other drawable type
        // throws ClassCastException here.
        sharePromptDraw = (GifDrawable) sharePrompt.getDrawable();
    }

    @Override
    public void initData() {
        super.initData();

        gifHotController = (GifDrawable) gifHot.getDrawable();
        // In the android-gif-drawable library a loop count of 0 means the hot GIF repeats without
        // end.
        gifHotController.setLoopCount(0);
        // A count of 1 makes the share prompt play a single time.
        sharePromptDraw.setLoopCount(1);

    }

    @Override
    public void initListener() {
        blockEndReplay.setOnClickListener(onClickListener);
        blockEndCollect.setOnClickListener(onClickListener);
        blockEndShare.setOnClickListener(onClickListener);
    }

    @Override
    public void reset(View articleListContentView, View articleListImageView, boolean isVideoMore, boolean isMore) {
        seekBar.setProgress(0);
        updateTime(0, 0);
        setVisibility(View.VISIBLE);
        gifHotController.stop();
        ((RelativeLayout.LayoutParams)articleListContentView.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getContext(), 0.5f);
        ((RelativeLayout.LayoutParams)articleListImageView.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getContext(), 0.5f);

        videoView.forbidVolume();
        blockController.setVisibility(View.VISIBLE);
    }

    @Override
    public void showController() {
        // Skips the fade-in when the block is already visible, so repeated calls do not restart
        // the animation.
        if (blockController.getVisibility() != View.VISIBLE) {
            blockController.setVisibility(VISIBLE);
            AnimationUtil.doFadeIn(blockController);
        }
    }

    @Override
    public void hiddenControllerDirect() {
        // Hides at once with no animation, for cases where a fade would be visible too late.
        if (blockController.getVisibility() != View.GONE) {
            blockController.setVisibility(View.GONE);
        }
    }

    @Override
    public void hiddenController() {
        if (blockController.getVisibility() != View.GONE) {
            // Visibility changes only in onAnimationEnd, so the block stays drawn while it fades.
            AnimationUtil.doFadeOut(blockController, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    blockController.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void start() {
        videoView.start();
        startChangeTime();
        showController();
        gifHotController.start();
        // Clears the end screen so that a replay does not leave it covering the video.
        hiddenEnd();
    }

    @Override
    public void pause() {
        videoView.pause();
        stopChangeTime();
        gifHotController.stop();
    }

    @Override
    public void stop() {
        videoView.stop();
        stopChangeTime();
        gifHotController.stop();
    }

    @Override
    public void showEnd() {
        // The early return stops a second fade-in when completion fires again.
        if (blockEnd.getVisibility() == View.VISIBLE) {
            return;
        }
        bgController.setVisibility(View.VISIBLE);
        blockEnd.setVisibility(View.VISIBLE);
        AnimationUtil.doFadeIn(blockEnd);
    }

    @Override
    public void hiddenEnd() {
        if (blockEnd.getVisibility() != View.VISIBLE) {
            return;
        }
        // The background goes away at once, while the end block fades out and becomes GONE only at
        // the end.
        bgController.setVisibility(View.GONE);
        AnimationUtil.doFadeOut(blockEnd, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blockEnd.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void updateTime(int current, int max) {
        // The label shows only the formatted current position.
        tvTime.setText(DateUtils.getTimeByMilForMovieList(current));
    }



    /**
     * Callback object handed to the video layer. Only showLoading, showComplete and hideLoading do
     * anything, and isShowing always returns false.
     */
    protected ControllerViewController controllerViewController = new ControllerViewController() {
        @Override
        public void setVideoPlayerController(VideoViewControl videoView, MediaControllerListener mediaController) {

        }

        @Override
        public boolean isShowing() {
            return false;
        }

        @Override
        public void hiddenController() {

        }

        @Override
        public void showController() {

        }

        @Override
        public void pause() {

        }

        @Override
        public void start() {

        }

        @Override
        public void stop() {

        }

        @Override
        public void setEnabled(boolean enabled) {

        }

        @Override
        public void toggleButtons(boolean isPlaying) {

        }

        @Override
        public void showLoading() {
            MyLogUtil.e("HongLi", "in showLoading");
            ivLoading.setVisibility(View.VISIBLE);
            // gifDrawable is inherited, and starting it animates the loading spinner shown above.
            gifDrawable.start();
        }

        @Override
        public void showError() {

        }

        @Override
        public void showComplete() {
            // The outer class is named explicitly because this anonymous class has its own empty
            // showController and pause. Order: show controls, pause video, time updates and GIF,
            // fill the seek bar to maxPress, show the end screen, then drop the spinner.
            MovieEmbedListControllerView.this.showController();
            MovieEmbedListControllerView.this.pause();
            seekBar.setProgress(maxPress);
            showEnd();
            hideLoading();
        }

        @Override
        public void hideLoading() {
            MyLogUtil.e("HongLi", "in hideLoading");
            ivLoading.setVisibility(View.GONE);
            // The drawable is paused rather than stopped, so a later start resumes it.
            gifDrawable.pause();
        }
    };
}
