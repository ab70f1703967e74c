/*
 * A video playback overlay that inflates a layout of top and bottom control blocks, a center play
 * button, a seek bar, a time label and a looping loading GIF. It drives a VideoViewControl to
 * play, pause, seek and stop, and hands back, share, save, include and long-press actions to a
 * MediaControllerListener. Until setVideoPlayerController supplies a player, start, pause, stop
 * and showComplete return without doing anything. Two runnables posted through PostManager share
 * the view's state: one refreshes progress every 250 ms while playing, the other hides the control
 * blocks 5 s after they appear. Flags keep the hide animations from restarting mid-run and stop
 * the poller from moving the bar while the user drags it.
 */
package cn.zenrorio.dudumusic.widget.videoview;

import android.app.Activity;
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
import cn.zenrorio.dudumusic.activity.mine.DialogManager;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class ShowMediaControllerView extends FrameLayout implements ViewInit, ControllerViewController {

    private static final String TAG = "ShowMediaControllerView";


    private ImageView btnBack;
    private ImageView btnPlayBtn;

    private ImageView btnController;
    private ImageView btnShare;
    private ImageView btnSave;
    private ImageView btnInclude;
    private TextView tvArtistName;
    private TextView tvShopName;
    private TextView tvTime;
    private SeekBar seekBar;
    private ShowShareView showShareView;
    private GifImageView gifImageView;
    private GifDrawable gifController;
    private View blockTop;
    private View blockBottom;


    /**
     * Null until setVideoPlayerController runs; each playback action checks it first.
     */
    private VideoViewControl mediaPlayerController;
    /**
     * Set by setVideoPlayerController or replaced by updateView; the click handlers for back,
     * save, include and share check it for null before delegating.
     */
    private MediaControllerListener mediaControllerListener;
    /**
     * 一段时间后隐藏控制器(上下两层)
     */
    private Runnable hiddenControllerRun = new Runnable() {
        @Override
        public void run() {
            hiddenController();
        }
    };

    /**
     * 控制器(上下两层)是否正在执行隐藏范畴
     */
    private boolean isHiddenController = false;
    /**
     * 中心播放按钮是否正在执行隐藏范畴
     */
    private boolean isHiddenCenterPlay = false;
    /**
     * 用户是否正在拖动进度条
     */
    private boolean isTrackingSeekBar = false;

    /**
     * 不断更新进度
     */
    private Runnable updateProgressRun = new Runnable() {
        @Override
        public void run() {
            // The seek bar works on a 0..1000 scale: position 30000 ms of 120000 ms gives 30000 *
            // 1000 / 120000 = 250.
            int newProgress;
            try {
                //此处*1000是必须的
                newProgress = (int) ((long) mediaPlayerController.getCurrentPosition() * 1000 / mediaPlayerController.getDuration());
            } catch (ArithmeticException e) {
                e.printStackTrace();
                newProgress = 0;
            }
            // While the user drags, the bar is left alone so the thumb does not jump back under
            // their finger.
            if (!isTrackingSeekBar) {
                seekBar.setProgress(newProgress);
            }
            MyLogUtil.e(TAG,"newProgress:"+newProgress+";mediaPlayerController.getCurrentPosition():"+mediaPlayerController.getCurrentPosition()+";mediaPlayerController.getDuration():"+mediaPlayerController.getDuration());
            // DateUtils receives whole seconds, so 125000 ms becomes 125 before formatting.
            String allTime = DateUtils.getMinuteAndSecond(mediaPlayerController.getDuration()/1000);
            String currentTime = DateUtils.getMinuteAndSecond(mediaPlayerController.getCurrentPosition()/1000);
            tvTime.setText(currentTime+"/"+allTime);
            // Reposts itself every 250 ms; the loop ends only when removeMain is called, which
            // happens in stop, pause, showComplete and before each restart in doPlayAction.
            PostManager.getInstance().postMain(updateProgressRun,250);
        }
    };

    public ShowMediaControllerView(Context context) {
        super(context);
        init();
    }

    public ShowMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShowMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_show_media_controller, this);
        btnBack = (ImageView) findViewById(R.id.video_show_media_back);
        btnPlayBtn = (ImageView) findViewById(R.id.video_show_play_btn);
        btnController = (ImageView) findViewById(R.id.video_show_controller_btn);
        btnShare=(ImageView)findViewById(R.id.video_show_media_share);
        btnSave=(ImageView)findViewById(R.id.video_show_media_save);
        btnInclude=(ImageView)findViewById(R.id.video_show_media_include);
        tvTime=(TextView)findViewById(R.id.video_show_time);
        tvArtistName=(TextView)findViewById(R.id.video_show_artist_name);
        tvShopName=(TextView)findViewById(R.id.video_show_shop_name);
        seekBar = (SeekBar) findViewById(R.id.video_show_progress_seekbar);
        showShareView = (ShowShareView) findViewById(R.id.video_show_share_view);
        gifImageView = (GifImageView) findViewById(R.id.video_show_loading);
        // Assumes the layout gives the loading image a GifDrawable; any other drawable type makes
        // this cast throw ClassCastException.
        gifController = (GifDrawable) gifImageView.getDrawable();
        blockTop = findViewById(R.id.video_show_top_block);
        blockBottom = findViewById(R.id.video_show_bottom_block);

    }

    @Override
    public void initData() {
        // A loop count of 0 makes the GIF repeat without end until hideLoading stops it.
        gifController.setLoopCount(0);
    }

    @Override
    public void initListener() {
        // The overlay itself is clickable: a tap toggles the control blocks and a long press opens
        // the action dialog.
        setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnPlayBtn.setOnClickListener(onClickListener);
        btnController.setOnClickListener(onClickListener);
        btnSave.setOnClickListener(onClickListener);
        btnInclude.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void setVideoPlayerController(VideoViewControl mediaPlayerController,MediaControllerListener mediaControllerListener){
        this.mediaPlayerController=mediaPlayerController;
        this.mediaControllerListener=mediaControllerListener;
        btnShare.setVisibility(View.VISIBLE);
        btnInclude.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        initInclude();
        initShare();
    }
    
    /**
     * Swaps in a new listener and lets it fill the artist and shop labels; a null argument throws
     * NullPointerException, and the include and share sizing is not recomputed here.
     */
    public void updateView(MediaControllerListener mediaControllerListener){
        this.mediaControllerListener=mediaControllerListener;
        mediaControllerListener.updateView(tvArtistName, tvShopName);
    }
    
    public VideoViewControl getVideoViewController(){
        return mediaPlayerController;
    }
    
    /**
     * Hides only the playback controls, without animation; back, share, save and include stay, and
     * a later showCenterPlayBtn can bring the center button back.
     */
    public void hiddenPlay(){
        btnController.setVisibility(View.GONE);
        btnPlayBtn.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
    }

    private void initInclude(){
        if (mediaControllerListener == null) {
            return;
        }
        // Supported: 28dp wide with a 13dp right margin; unsupported: width 0 with an 8dp margin.
        // The cast requires the button's parent to be a RelativeLayout.
        if(mediaControllerListener.canInclude()){
            btnInclude.getLayoutParams().width= ViewUtil.dipToPix(getContext(),28f);
            ((RelativeLayout.LayoutParams)btnInclude.getLayoutParams()).rightMargin=ViewUtil.dipToPix(getContext(),13f);
        } else {
            btnInclude.getLayoutParams().width= 0;
            ((RelativeLayout.LayoutParams)btnInclude.getLayoutParams()).rightMargin=ViewUtil.dipToPix(getContext(),8f);
        }
    }
    
    private void initShare(){
        if (mediaControllerListener == null) {
            return;
        }
        // Same width scheme as include, but with right margins of 8dp when shown and 3dp when
        // collapsed.
        if(mediaControllerListener.canShare()){
            btnShare.getLayoutParams().width=ViewUtil.dipToPix(getContext(),28f);
            ((RelativeLayout.LayoutParams)btnShare.getLayoutParams()).rightMargin=ViewUtil.dipToPix(getContext(),8f);
        } else {
            btnShare.getLayoutParams().width=0;
            ((RelativeLayout.LayoutParams)btnShare.getLayoutParams()).rightMargin=ViewUtil.dipToPix(getContext(),3f);
        }
    }

    @Override
    public void toggleButtons(boolean active) {
    }
    
    private void doShowOrHiddenAction(){
        // Decided by the top block alone; during a hide animation it is still VISIBLE, so a tap
        // calls hiddenController, which returns at once because isHiddenController is set.
        if (blockTop.getVisibility() == View.VISIBLE) {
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
        if (mediaPlayerController==null) {
            return;
        }
        // The controls and center button are shown before stopping so the user can start playback
        // again.
        showController();
        showCenterPlayBtn();
        if (mediaPlayerController != null) {
            // The poller is cancelled before the player stops so no tick reads a stopped player.
            PostManager.getInstance().removeMain(updateProgressRun);
            mediaPlayerController.stop();
        }else{
            MyLogUtil.e(TAG,"mediaPlayerController is null");
        }
    }

    @Override
    public void showController() {
        // Returning when already visible also means the 5 s auto-hide timer is not restarted by a
        // repeat call.
        if (blockTop.getVisibility() == View.VISIBLE) {
            return;
        }
        blockTop.setVisibility(VISIBLE);
        blockBottom.setVisibility(VISIBLE);
        // Each block slides in from a distance of its own height: the top one from above, the
        // bottom one from below.
        AnimationUtil.doSlidingInFromTop(blockTop,-blockTop.getHeight(),false,null);
        AnimationUtil.doSlidingInFromBottom(blockBottom,blockBottom.getHeight(),false,null);
        // Removing before posting leaves at most one pending auto-hide.
        PostManager.getInstance().removeMain(hiddenControllerRun);
        PostManager.getInstance().postMain(hiddenControllerRun,5000);
    }

    @Override
    public void showError() {
    }

    @Override
    public void showComplete() {
        if (mediaPlayerController==null) {
            return;
        }
        showController();
        showCenterPlayBtn();
        // On completion the small button shows the play icon, so the next tap on it goes to the
        // listener's doRealStart.
        btnController.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.movie_small_play_icon));
        PostManager.getInstance().removeMain(updateProgressRun);
        // Snaps the bar to the end (1000) unless it was exactly 0, e.g. 997 becomes 1000 while 0
        // stays 0.
        seekBar.setProgress(seekBar.getProgress()==0?0:1000);
        String allTime = DateUtils.getMinuteAndSecond(mediaPlayerController.getDuration()/1000);
        String currentTime = DateUtils.getMinuteAndSecond(mediaPlayerController.getCurrentPosition()/1000);
        tvTime.setText(currentTime+"/"+allTime);
    }

    @Override
    public void hideLoading() {
        gifImageView.setVisibility(View.GONE);
        // Stopping the drawable as well as hiding it halts the GIF animation while it is unseen.
        gifController.stop();
    }

    @Override
    public void showLoading() {
        gifImageView.setVisibility(View.VISIBLE);
        gifController.start();
    }

    @Override
    public boolean isShowing() {
        // Still true while the slide-out runs, because the top block only turns GONE when that
        // animation ends.
        return blockTop.getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Affects only these four buttons; back, share and the overlay's own click handling keep
        // their state.
        btnPlayBtn.setEnabled(enabled);
        btnController.setEnabled(enabled);
        btnSave.setEnabled(enabled);
        btnInclude.setEnabled(enabled);
    }

    @Override
    public void hiddenController() {
        // Already hidden or hide in progress: do nothing, so a second call cannot start a new
        // slide-out.
        if (blockTop.getVisibility() == GONE || isHiddenController) {
            return;
        }
        isHiddenController = true;
        // Cancels any pending auto-hide so it cannot run again after this manual hide.
        PostManager.getInstance().removeMain(hiddenControllerRun);
        AnimationUtil.doSlidingOutToTop(blockTop,-blockTop.getHeight(), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both blocks become GONE only when the top animation ends; the bottom animation
                // has no listener of its own.
                blockBottom.setVisibility(GONE);
                blockTop.setVisibility(GONE);
                isHiddenController = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AnimationUtil.doSlidingOutFromBottom(blockBottom,blockBottom.getHeight(),false, null);
    }

    private OnLongClickListener onLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Only a long press on the overlay itself opens the dialog; the context cast throws
            // ClassCastException if the view's context is not an Activity.
            if (v == ShowMediaControllerView.this) {
                DialogManager.showImageActionDialog((Activity) getContext(), mediaControllerListener);
                return true;
            }
            return false;
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click inside the debounce window is dropped entirely, including the show/hide
            // toggle.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            } else if (v == ShowMediaControllerView.this) {
                doShowOrHiddenAction();
            } else if (v == btnBack) {
                doFinishAction();
            } else if (v == btnPlayBtn) {
                // The center button does not start the player here; it asks the listener through
                // doRealStart.
                mediaControllerListener.doRealStart();
            } else if (v == btnController) {
                doClickControllerAction();
            } else if (v == btnSave) {
                doSaveAction();
            }else if (v == btnInclude) {
                doIncludeAction();
            }else if (v == btnShare) {
                doShareAction();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Progress at touch-down, compared on release to decide whether a seek is needed.
        private int touchDownProgress = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTrackingSeekBar = true;
            touchDownProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTrackingSeekBar = false;
            // A tap on the bar that leaves the progress unchanged causes no seek.
            if (touchDownProgress != seekBar.getProgress()) {
                if (mediaPlayerController == null) {
                    return;
                }
                MyLogUtil.e(TAG, "progress has changed.");
                //此处/1000是必须的
                int seekToPosition = (int) (mediaPlayerController.getDuration() * ((long) seekBar.getProgress()) / 1000);
                mediaPlayerController.seekTo(seekToPosition);
            }
        }
    };

    private void doFinishAction() {
        if (mediaControllerListener == null) {
            return;
        }
        mediaControllerListener.onFinish();
    }

    private void doPlayAction() {
        if (mediaPlayerController == null) {
            return;
        }
        // The center button fades out and the control blocks slide away so the video is uncovered
        // once playback starts.
        hiddenCenterPlayBtn();
        btnController.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.movie_small_stop_icon));
        hiddenController();
        if (mediaPlayerController != null) {
            mediaPlayerController.start();
            PostManager.getInstance().removeMain(updateProgressRun);
            // The first progress tick comes after 1000 ms, then every 250 ms; removing first keeps
            // a single poller when start is called twice.
            PostManager.getInstance().postMain(updateProgressRun,1000);
        }else{
            MyLogUtil.e(TAG,"mediaPlayerController is null");
        }
    }

    private void doPauseAction() {
        if (mediaPlayerController == null) {
            return;
        }
        // The center button and control blocks are shown so the user can resume playback.
        showCenterPlayBtn();
        btnController.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(),R.drawable.movie_small_play_icon));
        showController();
        if (mediaPlayerController != null) {
            // Cancelling the poller freezes the bar and time label at the paused position.
            PostManager.getInstance().removeMain(updateProgressRun);
            mediaPlayerController.pause();
        }else{
            MyLogUtil.e(TAG,"mediaPlayerController is null");
        }
    }

    private void doClickControllerAction() {
        if (mediaPlayerController == null) {
            return;
        }
        // Pauses directly when playing; otherwise the start goes through the listener, just like
        // the center button.
        if (mediaPlayerController.isPlaying()) {
            doPauseAction();
        } else {
            mediaControllerListener.doRealStart();
        }
    }

    private void doShareAction() {
        if (mediaControllerListener == null) {
            return;
        }
        // Share is fully delegated; this view holds no share logic of its own.
        mediaControllerListener.onShare();
    }

    private void doSaveAction() {
        if (mediaControllerListener == null) {
            return;
        }
        // Save is fully delegated to the listener.
        mediaControllerListener.onSave();
    }

    private void doIncludeAction(){
        if (mediaControllerListener == null) {
            return;
        }
        // Include is fully delegated to the listener; its button may have zero width, per
        // initInclude.
        mediaControllerListener.onInclude();
    }

    private void showCenterPlayBtn() {
        // Skips the fade-in when the button is already shown, so repeated calls do not replay the
        // animation.
        if (btnPlayBtn.getVisibility() == View.VISIBLE) {
            return;
        }
        btnPlayBtn.setVisibility(VISIBLE);
        AnimationUtil.doFadeIn(btnPlayBtn);
    }

    public void hiddenCenterPlayBtn() {
        // isHiddenCenterPlay stops a second fade-out from starting while one runs; the button
        // turns GONE only when the fade ends.
        if (btnPlayBtn.getVisibility() == View.GONE || isHiddenCenterPlay) {
            return;
        }
        isHiddenCenterPlay = true;
        AnimationUtil.doFadeOut(btnPlayBtn, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnPlayBtn.setVisibility(View.GONE);
                isHiddenCenterPlay = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
