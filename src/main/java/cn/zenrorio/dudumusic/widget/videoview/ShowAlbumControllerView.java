/*
 * Overlay for a video player: a top block and a bottom block of controls (back, share, save,
 * include, play toggle, seek bar, time) sit over the video, with a center play button on top.
 * Clicks and seek-bar drags become calls on the VideoViewControl and MediaControllerListener
 * passed to setVideoPlayerController; until that call, start, pause, stop, showComplete and play
 * clicks return early. Showing the controls posts hiddenControllerRun so they slide away after a
 * 5000 delay. Starting playback posts updateProgressRun, which refreshes the 0-1000 seek bar and
 * the position/duration text every 250 while the player reports it is playing. Two flags stop a
 * slide-out or fade-out from being started again while one is still running.
 */
package cn.zenrorio.dudumusic.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class ShowAlbumControllerView extends FrameLayout implements ViewInit, ControllerViewController {

    private static final String TAG = "ShowMediaControllerView";

    private ImageView btnBack;

    private ImageView btnController;

    private ImageView btnShare;

    private ImageView btnSave;

    private ImageView btnInclude;

    private View blockTop;

    private View blockBottom;

    private ImageView btnPlayBtn;

    private TextView tvTime;

    private TextView tvArtistName;

    private TextView tvShopName;

    private SeekBar seekBar;

    /**
     * Set only by setVideoPlayerController and null until then.
     */
    private VideoViewControl mediaPlayerController;

    /**
     * Receives back, share, save and include events, decides whether include and share take up
     * space, and is handed the artist and shop TextViews to fill.
     */
    private MediaControllerListener mediaControllerListener;

    public ShowAlbumControllerView(Context context) {
        super(context);
        init();
    }

    public ShowAlbumControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowAlbumControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShowAlbumControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating in initView must come first, because initListener dereferences the views found
     * there.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout as a child of this frame, so the
        // findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.video_show_media_controller, this);
        btnBack = findViewById(R.id.video_show_media_back);
        btnPlayBtn = findViewById(R.id.video_show_play_btn);
        btnController = findViewById(R.id.video_show_controller_btn);
        btnShare = findViewById(R.id.video_show_media_share);
        btnSave = findViewById(R.id.video_show_media_save);
        btnInclude = findViewById(R.id.video_show_media_include);

        tvTime = findViewById(R.id.video_show_time);

        tvArtistName = findViewById(R.id.video_show_artist_name);
        tvShopName = findViewById(R.id.video_show_shop_name);

        seekBar = findViewById(R.id.video_show_progress_seekbar);
        blockTop = findViewById(R.id.video_show_top_block);
        blockBottom = findViewById(R.id.video_show_bottom_block);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // These six buttons are routed to onClickListener.
        btnBack.setOnClickListener(onClickListener);
        btnPlayBtn.setOnClickListener(onClickListener);
        btnController.setOnClickListener(onClickListener);
        btnSave.setOnClickListener(onClickListener);
        btnInclude.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);

        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Needs a non-null listener, since canInclude, canShare and updateView are called on it. The
     * three buttons are made VISIBLE first, then initInclude and initShare set their width, so a
     * button the listener refuses stays VISIBLE but zero wide.
     */
    @Override
    public void setVideoPlayerController(VideoViewControl mediaPlayerController, MediaControllerListener mediaControllerListener) {
        this.mediaPlayerController = mediaPlayerController;
        this.mediaControllerListener = mediaControllerListener;

        btnShare.setVisibility(VISIBLE);
        btnInclude.setVisibility(VISIBLE);
        btnSave.setVisibility(VISIBLE);

        initInclude();
        initShare();

        // Argument order follows the listener's contract: artist TextView first, shop name
        // TextView second.
        mediaControllerListener.updateView(tvArtistName, tvShopName);
    }

    public VideoViewControl getVideoViewController() {
        return mediaPlayerController;
    }

    /**
     * Sets the small toggle, center button, seek bar and time text to GONE.
     */
    public void hiddenPlay(){
        btnController.setVisibility(GONE);
        btnPlayBtn.setVisibility(GONE);
        seekBar.setVisibility(GONE);
        tvTime.setVisibility(GONE);
    }

    /**
     * Sizes the include button rather than changing its visibility: allowed gives 28dp width and a
     * 13dp right margin, refused gives 0 width and 8dp. The cast requires the button's parent to
     * be a RelativeLayout, otherwise it throws ClassCastException.
     */
    private void initInclude() {
        if (mediaControllerListener == null) return;
        if (mediaControllerListener.canInclude()) {
            btnInclude.getLayoutParams().width = ViewUtil.dipToPix(getContext(), 28);
            ((RelativeLayout.LayoutParams) btnInclude.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(), 13);
        } else {
            btnInclude.getLayoutParams().width = 0;
            ((RelativeLayout.LayoutParams) btnInclude.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(), 8);
        }
    }

    /**
     * Same scheme as initInclude with the share values: 28dp wide with an 8dp margin, or 0 wide
     * with a 3dp margin.
     */
    private void initShare() {
        if (mediaControllerListener == null) return;
        if (mediaControllerListener.canShare()) {
            btnShare.getLayoutParams().width = ViewUtil.dipToPix(getContext(), 28);
            ((RelativeLayout.LayoutParams) btnShare.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(), 8);
        } else {
            btnShare.getLayoutParams().width = 0;
            ((RelativeLayout.LayoutParams) btnShare.getLayoutParams()).rightMargin = ViewUtil.dipToPix(getContext(), 3);
        }
    }

    /**
     * 处理点击显示控件或隐藏控件
     */
    private void doShowOrHiddenAction() {
        // blockTop's visibility serves as the shown/hidden state for both blocks.
        if (blockTop.getVisibility() == VISIBLE) {
            hiddenController();
        } else {
            showController();
        }
    }

    @Override
    public void start() {
        doPlayAction();
    }

    @Override
    public void pause() {
        doPauseAction();
    }

    @Override
    public void stop() {
        // Shows the controls and center button, and removes the pending progress run so the bar
        // stops updating, before stopping the player.
        if (mediaPlayerController == null) return;
        showController();
        showCenterPlayBtn();
        if(mediaPlayerController != null){
            PostManager.getInstance().removeMain(updateProgressRun);
            mediaPlayerController.stop();
        } else {
            MyLogUtil.e(TAG, "mediaPlayerController is null");
        }
    }

    @Override
    public void showController() {
        // Returning when already visible avoids replaying the slide-in; it also means a second
        // call does not restart the 5000 hide countdown.
        if (blockTop.getVisibility() == VISIBLE) return;
        blockTop.setVisibility(VISIBLE);
        blockBottom.setVisibility(VISIBLE);
        // The top block slides in from its own height above, the bottom block from its own height
        // below.
        AnimationUtil.doSlidingInFromTop(blockTop, -blockTop.getHeight(), false, null);
        AnimationUtil.doSlidingInFromBottom(blockBottom, blockBottom.getHeight(), false, null);
        // Removing the pending hide before posting it again leaves one hide run queued.
        PostManager.getInstance().removeMain(hiddenControllerRun);
        PostManager.getInstance().postMain(hiddenControllerRun, 5000);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showComplete() {
        if (mediaPlayerController == null) return;
        showController();
        showCenterPlayBtn();
        btnController.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.movie_small_play_icon));
        PostManager.getInstance().removeMain(updateProgressRun);
        // Leaves the bar at 0 if it never moved, otherwise pins it to 1000, the end of the scale,
        // rather than the last polled value.
        seekBar.setProgress(seekBar.getProgress() == 0 ? 0 : 1000);
        // Times are divided by 1000 before formatting, so 125000 becomes 125 for
        // getMinuteAndSecond.
        String durationText = DateUtils.getMinuteAndSecond(mediaPlayerController.getDuration()/1000);
        String positionText = DateUtils.getMinuteAndSecond(mediaPlayerController.getCurrentPosition()/1000);
        tvTime.setText(positionText + "/" + durationText);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isShowing() {
        // Stays true during a slide-out, because the blocks are set GONE only when the top
        // animation ends.
        return blockTop.getVisibility() == VISIBLE;
    }

    @Override
    public void toggleButtons(boolean isPlay) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the two play buttons, save and include are toggled; back and share keep their
        // state.
        btnPlayBtn.setEnabled(enabled);
        btnController.setEnabled(enabled);
        btnSave.setEnabled(enabled);
        btnInclude.setEnabled(enabled);
    }

    /**
     * True while a slide-out runs. blockTop stays VISIBLE until the animation ends, so without
     * this flag a second call would start another slide-out.
     */
    private boolean isHiddenController = false;
    @Override
    public void hiddenController() {
        if (blockTop.getVisibility() == GONE || isHiddenController) return;
        isHiddenController = true;
        // Cancels the auto-hide so it cannot fire again during or after this hide.
        PostManager.getInstance().removeMain(hiddenControllerRun);
        AnimationUtil.doSlidingOutToTop(blockTop, -blockTop.getHeight(), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the top animation's end hides both blocks and clears the flag; the bottom
                // animation has no listener.
                blockBottom.setVisibility(GONE);
                blockTop.setVisibility(GONE);
                isHiddenController = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationUtil.doSlidingOutFromBottom(blockBottom, blockBottom.getHeight(), false, null);
    }

    private void doFinishAction(){
        if (mediaControllerListener == null) return;
        mediaControllerListener.onFinish();
    }

    /**
     * Auto-hide task posted by showController with a 5000 delay.
     */
    private Runnable hiddenControllerRun = new Runnable() {
        @Override
        public void run() {
            hiddenController();
        }
    };

    /**
     * Same role as isHiddenController, for the center button's fade-out.
     */
    private boolean isHiddenCenterPlay = false;
    /**
     * 用户是否正在拖动进度条
     */
    private boolean isTrackingSeekBar = false;

    /**
     * Hides the center button and the controls, switches the small button to the stop icon, starts
     * the player, then posts the first progress update after 1000; later updates come every 250
     * from updateProgressRun itself.
     */
    private void doPlayAction(){
        if (mediaPlayerController == null) return;
        hiddenCenterPlayBtn();
        btnController.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.movie_small_stop_icon));
        hiddenController();
        if(mediaPlayerController != null){
            mediaPlayerController.start();
            // Removing first keeps a single progress chain when start is pressed repeatedly.
            PostManager.getInstance().removeMain(updateProgressRun);
            PostManager.getInstance().postMain(updateProgressRun, 1000);
        } else {
            MyLogUtil.e(TAG, "mediaPlayerController is null");
        }
    }

    private Runnable updateProgressRun = new Runnable() {
        @Override
        public void run() {
            // Maps position onto the 0-1000 scale: 30000 of 120000 gives 30000*1000/120000 = 250.
            // The long cast keeps the product from overflowing int, e.g. 3000000*1000 is 3
            // billion.
            int newProgress = (int)((long) mediaPlayerController.getCurrentPosition() * 1000 / mediaPlayerController.getDuration());
            // While the user drags, the bar keeps the finger's value but the time text still
            // updates.
            if (!isTrackingSeekBar) {
                seekBar.setProgress(newProgress);
            }
            MyLogUtil.e(TAG, "newProgress:" + newProgress + ";mediaPlayerController.getCurrentPosition():" + mediaPlayerController.getCurrentPosition() + ";mediaPlayerController.getDuration():" + mediaPlayerController.getDuration());
            String durationText = DateUtils.getMinuteAndSecond(mediaPlayerController.getDuration()/1000);
            String positionText = DateUtils.getMinuteAndSecond(mediaPlayerController.getCurrentPosition()/1000);
            tvTime.setText(positionText + "/" + durationText);
            // Reposts itself only while playing, so the chain ends on its own after a pause or
            // completion.
            if (mediaPlayerController.isPlaying()) {
                PostManager.getInstance().postMain(updateProgressRun, 250);
            }
        }
    };

    /**
     * Mirror of doPlayAction: shows the center button, play icon and controls (which also posts
     * the auto-hide), removes progress updates, then pauses.
     */
    private void doPauseAction(){
        if(mediaPlayerController == null) return;
        showCenterPlayBtn();
        btnController.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.movie_small_play_icon));
        showController();
        if(mediaPlayerController != null){
            PostManager.getInstance().removeMain(updateProgressRun);
            mediaPlayerController.pause();
        } else {
            MyLogUtil.e(TAG, "mediaPlayerController is null");
        }
    }

    /**
     * 处理点击按钮
     */
    private void doClickControllerAction(){
        // Chooses pause or play from the player's isPlaying, not from the icon, so both play
        // buttons share this one toggle.
        if(mediaPlayerController == null) return;
        if (mediaPlayerController.isPlaying()) {
            doPauseAction();
        } else {
            doPlayAction();
        }
    }

    /**
     * 分享的响应事件
     */
    private void doShareAction(){
        if (mediaControllerListener == null) return;
        mediaControllerListener.onShare();
    }

    /**
     * 保存的响应事件
     */
    private void doSaveAction(){
        if (mediaControllerListener == null) return;
        mediaControllerListener.onSave();
    }

    /**
     * 触发纳入自己的作品集的按钮单击事件
     */
    private void doIncludeAction(){
        if (mediaControllerListener == null) return;
        mediaControllerListener.onInclude();
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Seek bar value when the drag began, compared again on release.
        private int touchDownProgress = 0;
        @Override
        public void onProgressChanged(final SeekBar seekBar, int newProgress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops updateProgressRun from overwriting the bar under the finger.
            isTrackingSeekBar = true;
            touchDownProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTrackingSeekBar = false;
            // A touch released at its starting value does not seek.
            if (touchDownProgress != seekBar.getProgress()) {
                MyLogUtil.e(TAG, "progress has changed.");
                // Inverse of the mapping in updateProgressRun: progress 250 with duration 120000
                // gives 120000*250/1000 = 30000.
                int newProgress = (int)(((long)mediaPlayerController.getDuration()) * seekBar.getProgress() / 1000L);
                mediaPlayerController.seekTo(newProgress);
            }
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns without acting whenever isFastDoubleClick is true.
            if(ButtonClickUtils.isFastDoubleClick()) return;
            if (v == btnBack) {
                doFinishAction();
            } else if (v == btnSave) {
                doSaveAction();
            } else if (v == btnInclude) {
                doIncludeAction();
            } else if (v == btnShare) {
                doShareAction();
            } else if (v == btnPlayBtn || v == btnController) {
                doClickControllerAction();
            }
        }
    };

    private void showCenterPlayBtn(){
        // If the button is already visible, the fade-in is not replayed.
        if (btnPlayBtn.getVisibility() == VISIBLE) return;
        btnPlayBtn.setVisibility(VISIBLE);
        AnimationUtil.doFadeIn(btnPlayBtn);
    }

    private void hiddenCenterPlayBtn() {
        // The flag blocks a second fade-out while the first is running, since visibility becomes
        // GONE only when it ends.
        if (btnPlayBtn.getVisibility() == GONE || isHiddenCenterPlay) return;
        isHiddenCenterPlay = true;
        AnimationUtil.doFadeOut(btnPlayBtn, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnPlayBtn.setVisibility(GONE);
                isHiddenCenterPlay = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
