/*
 * A LinearLayout that inflates the error-page layout and spins three of its images forever at
 * different speeds. Every constructor ends in init, which first inflates the layout and looks up
 * the images, then builds one RotateAnimation per image, then registers a click handler on the
 * whole view. Clicks are passed on to the LoadingErroClike given through setmLoadingErroClike, if
 * one is set. Callers drive the spinning with startAnima and stopAnima, which rely on init having
 * created both the image fields and the animation objects.
 */
package cn.zenrorio.dudumusic.ui.view.Loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;

public class LoadingErroView extends LinearLayout {
    private Context mContext;
    private AppCompatImageView loadErrorBgIv, loadErrorGuitarIv, loadErrorMikeIv;
    //动画
    private RotateAnimation loadErrorBgAnimin, loadErrorMikeAnimin, loadErrorGuitarAnimin;
    private LoadingErroClike mLoadingErroClike;

    public LoadingErroView(Context mContext) {
        this(mContext, null);
    }

    public LoadingErroView(Context mContext, @Nullable AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public LoadingErroView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        inflate(mContext, R.layout.view_loadpage_error, this);
        loadErrorBgIv = findViewById(R.id.load_error_bg_iv);
        loadErrorGuitarIv = findViewById(R.id.load_error_guitar_iv);
        loadErrorMikeIv = findViewById(R.id.load_error_mike_iv);
    }

    private void initData() {
        // Each animation turns the image one full counterclockwise turn around its own center (0.5
        // of its width and height). The background takes 120000 ms per turn, the mike 12000 ms and
        // the guitar 20000 ms, so the three drift at different speeds.
        loadErrorBgAnimin = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadErrorBgAnimin.setDuration(120000);
        loadErrorBgAnimin.setRepeatMode(Animation.RESTART);
        loadErrorBgAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorBgAnimin.setRepeatCount(Animation.INFINITE);
        // Linear interpolation keeps the rotation speed constant, so there is no easing pause when
        // each turn restarts.
        loadErrorBgAnimin.setInterpolator(new LinearInterpolator());

        loadErrorMikeAnimin = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadErrorMikeAnimin.setDuration(12000);
        loadErrorMikeAnimin.setRepeatMode(Animation.RESTART);
        loadErrorMikeAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorMikeAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorMikeAnimin.setInterpolator(new LinearInterpolator());

        loadErrorGuitarAnimin = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadErrorGuitarAnimin.setDuration(20000);
        loadErrorGuitarAnimin.setRepeatMode(Animation.RESTART);
        loadErrorGuitarAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorGuitarAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorGuitarAnimin.setInterpolator(new LinearInterpolator());
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before any listener has been set are ignored.
                if (mLoadingErroClike != null)
                    mLoadingErroClike.onClike();
            }
        });
    }

    public void setmLoadingErroClike(LoadingErroClike mLoadingErroClike) {
        this.mLoadingErroClike = mLoadingErroClike;
    }

    public void startAnima() {
        loadErrorBgIv.startAnimation(loadErrorBgAnimin);
        loadErrorGuitarIv.startAnimation(loadErrorGuitarAnimin);
        loadErrorMikeIv.startAnimation(loadErrorMikeAnimin);
    }

    /**
     * Cancels the three animation objects. A later startAnima hands these same objects back to
     * startAnimation.
     */
    public void stopAnima() {
        loadErrorBgAnimin.cancel();
        loadErrorGuitarAnimin.cancel();
        loadErrorMikeAnimin.cancel();
    }
}
