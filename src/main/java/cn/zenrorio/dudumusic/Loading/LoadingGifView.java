/*
 * Shows an animated GIF loading indicator. Construction inflates loadpage_loading, moves its
 * GifImageView right by a quarter of the screen width and keeps the view's drawable. startView
 * starts playback one second later on the main thread, stopView calls seekTo(0) and then stop, and
 * cancleView fades the view out and then releases the drawable. Once the drawable reference is
 * null, all three of these methods do nothing.
 */
package cn.zenrorio.dudumusic.Loading;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

public class LoadingGifView extends LinearLayout {
    private GifImageView loadingGifView;
    private d gifDrawable;

    public LoadingGifView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public LoadingGifView(Context context) {
        super(context);
        init();
    }

    public LoadingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.loadpage_loading, this);
        loadingGifView = findViewById(R.id.loading_gifview);
    }

    private void initData() {
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            // The cast expects the layout to place the GifImageView in a RelativeLayout. Any
            // exception here is caught and printed, which leaves gifDrawable null.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingGifView.getLayoutParams();
            // Only the left margin changes: on a 1080 px wide display it becomes 1080 / 4 = 270
            // px.
            layoutParams.setMargins(width / 4, 0, 0, 0);
            loadingGifView.setLayoutParams(layoutParams);
            gifDrawable = (d) loadingGifView.getDrawable();
            gifDrawable.a(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startView() {
        // The drawable is checked again when the delayed task runs, because cancleView may have
        // released it during the 1000 ms wait.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                if (gifDrawable != null)
                    gifDrawable.start();
            }
        }, 1000);
    }

    public void stopView() {
        if (gifDrawable == null)
            return;
        // The position is set to 0 before stopping.
        gifDrawable.seekTo(0);
        gifDrawable.stop();
    }

    public void cancleView() {
        if (gifDrawable == null)
            return;

        // Fades from opaque to transparent over 400 ms, while the drawable is stopped right away
        // as the fade runs.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(400);
        loadingGifView.startAnimation(alphaAnimation);
        gifDrawable.stop();
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // The release waits until the fade-out has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyLogUtil.e("Jamie", "in cancleView");
                // The image is detached from the view before the drawable is released and dropped.
                // The null reference turns later start, stop and cancel calls into no-ops.
                loadingGifView.setImageDrawable(null);
                if (gifDrawable != null) {
                    gifDrawable.a();
                    gifDrawable = null;
                }
            }
        }, alphaAnimation.getDuration());
    }

    private void initListener() {

    }
}
