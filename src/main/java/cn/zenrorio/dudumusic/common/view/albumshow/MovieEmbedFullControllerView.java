/*
 * Full-screen controller bar for an embedded movie. It shares the show and hide logic of the
 * inline controller but uses the full-screen seek bar helpers and adds back and save buttons. Here
 * super.initView runs right after inflation, before the buttons and share prompt are looked up.
 * Back posts the full-screen toggle event, and save calls the base doSaveAction. Both clicks are
 * debounced.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.PostManager;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class MovieEmbedFullControllerView extends MovieEmbedBaseControllerView implements ViewInit {
    private View btnBack;
    private View btnSave;

    public MovieEmbedFullControllerView(Context context) {
        super(context);
        init();
    }

    public MovieEmbedFullControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieEmbedFullControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MovieEmbedFullControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // The base setup runs right after inflation, before this class looks up its own buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.view_movie_embed_full_controller, this);
        super.initView();

        btnBack = findViewById(R.id.video_show_media_back);
        btnSave = findViewById(R.id.movie_embed_save);

        sharePrompt = (GifImageView) findViewById(R.id.artist_dynamic_detail_movie_share_prompt);
        // The cast assumes a GifDrawable in the layout; a loop count of 1 plays the prompt once.
        sharePromptDraw = (GifDrawable) sharePrompt.getDrawable();
        sharePromptDraw.setLoopCount(1);
    }

    @Override
    public void initListener() {
        // Base listeners are set first, then back and save share one click listener.
        super.initListener();

        btnBack.setOnClickListener(onFullClickListener);
        btnSave.setOnClickListener(onFullClickListener);
    }



    @Override
    protected void doFullScreenAction() {
        // Posts event 6 with value 20; the back button triggers this as well.
        RxBus.getInstance().post(6, 20);
    }

    @Override
    public void showController() {
        // Once playback has ended, the pause button stays hidden.
        if (isPlayEnd()) {
            btnPause.setVisibility(GONE);
        }

        // The fade-in and full seek bar run only if the block is not already visible.
        if (blockController.getVisibility() != VISIBLE) {
            blockController.setVisibility(VISIBLE);
            AnimationUtil.doFadeIn(blockController);
            AlbumManager.showFullSeekBar(seekBar);
        }
        // Removing before posting keeps one pending hide, and each show restarts the 5000 ms
        // countdown.
        PostManager.getInstance().removeMain(hiddenControllerRun);
        PostManager.getInstance().postMain(hiddenControllerRun, 5000L);
    }

    @Override
    public void hiddenControllerDirect() {
        // Hides at once with no fade.
        if (blockController.getVisibility() != GONE) {
            AlbumManager.hiddenFullSeekBar(seekBar);
            blockController.setVisibility(GONE);
        }
    }

    @Override
    public void hiddenController() {
        if (blockController.getVisibility() != GONE) {
            // The full seek bar hides immediately, while the block goes GONE only at the end of
            // the fade-out.
            AlbumManager.hiddenFullSeekBar(seekBar);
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

    private OnClickListener onFullClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fast repeat click is dropped, so back or save don't fire twice.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }

            // Buttons are matched by identity against the fields set in initView.
            if (v == btnBack) {
                doFullScreenAction();
            } else if (v == btnSave) {
                doSaveAction();
            }
        }
    };
}
