/*
 * Shows a load-error screen. The constructor inflates view_loadpage_error into this layout, finds
 * three image views and builds one endless counter-clockwise rotation for each, centred on the
 * view itself. The rotations only run between startAnima and stopAnima. The same animation objects
 * are kept, so the pair can be called again to restart them. A click anywhere on the view is
 * forwarded to the LoadingErroClike set through setmLoadingErroClike.
 */
package cn.zenrorio.dudumusic.Loading;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;

public class LoadingErroView extends LinearLayout {
    private Context mContext;
    private AppCompatImageView loadErrorBgIv;
    private AppCompatImageView loadErrorGuitarIv;
    private AppCompatImageView loadErrorMikeIv;
    private RotateAnimation loadErrorBgAnimin;
    private RotateAnimation loadErrorMikeAnimin;
    private RotateAnimation loadErrorGuitarAnimin;
    private LoadingErroClike mLoadingErroClike;

    public LoadingErroView(Context context) {
        this(context, null);
    }

    public LoadingErroView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingErroView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains here with null attributes and zero styles. The context is
     * stored before init because initView inflates with it.
     */
    public LoadingErroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }

    /**
     * initView runs first so the image fields are set before any caller reaches startAnima.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        inflate(mContext, R.layout.view_loadpage_error, this);
        loadErrorBgIv = findViewById(R.id.load_error_bg_iv);
        loadErrorGuitarIv = findViewById(R.id.load_error_guitar_iv);
        loadErrorMikeIv = findViewById(R.id.load_error_mike_iv);
    }

    private void initData() {
        // One full turn of the background takes 120000 ms. The other two periods are derived from
        // it, so changing this value scales all three speeds together.
        int optionsTime = 120000;
        loadErrorBgAnimin = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadErrorBgAnimin.setDuration(optionsTime);
        loadErrorBgAnimin.setRepeatMode(RotateAnimation.RESTART);
        loadErrorBgAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorBgAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorBgAnimin.setInterpolator(new LinearInterpolator());

        loadErrorMikeAnimin = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 120000 / 10 gives 12000 ms per turn, so this icon turns ten times for each background
        // turn.
        loadErrorMikeAnimin.setDuration(optionsTime / 10);
        loadErrorMikeAnimin.setRepeatMode(RotateAnimation.RESTART);
        loadErrorMikeAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorMikeAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorMikeAnimin.setInterpolator(new LinearInterpolator());

        loadErrorGuitarAnimin = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 120000 / 6 gives 20000 ms per turn, which is six turns per background turn.
        loadErrorGuitarAnimin.setDuration(optionsTime / 6);
        loadErrorGuitarAnimin.setRepeatMode(RotateAnimation.RESTART);
        loadErrorGuitarAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorGuitarAnimin.setRepeatCount(Animation.INFINITE);
        loadErrorGuitarAnimin.setInterpolator(new LinearInterpolator());
    }

    public void startAnima() {
        loadErrorBgIv.startAnimation(loadErrorBgAnimin);
        loadErrorGuitarIv.startAnimation(loadErrorGuitarAnimin);
        loadErrorMikeIv.startAnimation(loadErrorMikeAnimin);
    }

    /**
     * cancel stops each rotation, but the objects stay assigned, so a later startAnima runs them
     * again from the start.
     */
    public void stopAnima() {
        loadErrorBgAnimin.cancel();
        loadErrorGuitarAnimin.cancel();
        loadErrorMikeAnimin.cancel();
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click is ignored.
                if (mLoadingErroClike != null)      mLoadingErroClike.onClike();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences clicks.
     */
    public void setmLoadingErroClike(LoadingErroClike mLoadingErroClike) {
        this.mLoadingErroClike = mLoadingErroClike;
    }
}
