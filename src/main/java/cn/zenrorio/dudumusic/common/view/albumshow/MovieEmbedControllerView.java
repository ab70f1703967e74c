/*
 * Inline controller bar for an embedded movie, built on MovieEmbedBaseControllerView, which
 * supplies videoView, btnPause, blockController, seekBar, the share prompt and
 * hiddenControllerRun. Showing fades the control block and seek bar in and restarts a 5 second
 * auto-hide. Hiding either fades out or drops the block at once. The full-screen button posts an
 * event on RxBus.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class MovieEmbedControllerView extends MovieEmbedBaseControllerView {

    private final String TAG = "MovieEmbedControllerView";

    public MovieEmbedControllerView(Context context) {
        super(context);
        init();
    }

    public MovieEmbedControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieEmbedControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MovieEmbedControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs view, data and listener setup in that order; each constructor calls it after super.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // This layout is inflated and the share prompt set up before super.initView runs last.
        LayoutInflater.from(getContext()).inflate(R.layout.view_movie_embed_controller, this);
        sharePrompt = (GifImageView) findViewById(R.id.artist_dynamic_detail_movie_share_prompt);
        // The cast assumes the layout gives the prompt a GifDrawable; a loop count of 1 plays the
        // prompt animation once.
        sharePromptDraw = (GifDrawable) sharePrompt.getDrawable();
        sharePromptDraw.setLoopCount(1);
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    public void reset(View bodyView, View commentView, boolean fromResume, boolean tolLike) {
        // After the base reset, the body and comment views get a 4.5 dp bottom margin converted to
        // pixels. Their layout params must be RelativeLayout.LayoutParams, and volume is set to
        // full.
        super.reset(bodyView, commentView, fromResume, tolLike);
        ((RelativeLayout.LayoutParams) bodyView.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getContext(), 4.5F);
        ((RelativeLayout.LayoutParams) commentView.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getContext(), 4.5F);
        videoView.setVolume(1.0F);
    }

    @Override
    protected void doFullScreenAction() {
        // Posts event 5 with value 20; the full-screen controller posts 6 instead.
        RxBus.getInstance().post(5, 20);
    }

    @Override
    public void showController() {
        // Once playback has ended, the pause button stays hidden.
        if (isPlayEnd()) {
            btnPause.setVisibility(GONE);
        }

        // The fade-in and seek bar run only when the block is not already visible, so repeated
        // calls don't restart the animation.
        if (blockController.getVisibility() != VISIBLE) {
            blockController.setVisibility(VISIBLE);
            AnimationUtil.doFadeIn(blockController);
            AlbumManager.showSeekBar(seekBar);
        }
        // Removing before posting keeps a single pending hide, and each call pushes it to 5000 ms
        // from now.
        PostManager.getInstance().removeMain(hiddenControllerRun);
        PostManager.getInstance().postMain(hiddenControllerRun, 5000L);
    }

    @Override
    public void hiddenControllerDirect() {
        // Hides at once with no animation, unlike hiddenController.
        if (blockController.getVisibility() != GONE) {
            AlbumManager.hiddenSeekBar(seekBar);
            blockController.setVisibility(GONE);
        }
    }

    @Override
    public void hiddenController() {
        if (blockController.getVisibility() != GONE) {
            AlbumManager.hiddenSeekBar(seekBar);
            // The seek bar hides immediately, but the block is set GONE only when the fade-out
            // ends.
            AnimationUtil.doFadeOut(blockController, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    blockController.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
