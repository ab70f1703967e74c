/*
 * Sizes a video display view inside a FrameLayout container using one of five modes. The size
 * comes from the video dimensions with an optional sample aspect ratio, or from an explicit
 * display ratio. Every setter except setHorizontal stores its value and calls apply, which posts
 * the layout work to the next animation frame. applyDisplayMode then computes the width, height
 * and gravity and writes them into the view's layout params. Both the container and the display
 * view must be set, and the view's params must be FrameLayout.LayoutParams.
 */
package cn.zenrorio.dudumusic.play;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 显示模式工具类
 */
public class DisplayMode {
    public static final int DISPLAY_MODE_DEFAULT = 0;
    public static final int DISPLAY_MODE_ASPECT_FILL_X = 1;
    public static final int DISPLAY_MODE_ASPECT_FILL_Y = 2;
    public static final int DISPLAY_MODE_ASPECT_FIT = 3;
    public static final int DISPLAY_MODE_ASPECT_FILL = 4;
    //是否是视频横屏操作
    private boolean isHorizontal;
    private int mDisplayMode = DISPLAY_MODE_DEFAULT;
    /**
     * When positive, this ratio overrides the one derived from the video size.
     */
    private float mDisplayAspectRatio;
    private float mSampleAspectRatio;
    private View mDisplayView;
    private FrameLayout mContainerView;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * A single shared runnable instance, so apply can remove a pending post before posting again.
     */
    private final Runnable applyDisplayMode = new Runnable() {
        @Override
        public void run() {
            applyDisplayMode();
        }
    };

    /**
     * Returns width over height, multiplied by the sample ratio when that ratio is positive. For
     * example, 1920x1080 with a sample ratio of 1.0 gives about 1.78. If either size is unknown,
     * the default is returned.
     */
    private float calDisplayAspectRatio(float defaultAspectRatio) {
        float videoAspectRatio = mVideoWidth > 0 && mVideoHeight > 0 ? ((float) mVideoWidth / mVideoHeight) : -1;
        if (videoAspectRatio > 0) {
            if (mSampleAspectRatio > 0) {
                return videoAspectRatio * mSampleAspectRatio;
            }
            return videoAspectRatio;
        }
        return defaultAspectRatio;
    }

    private void applyDisplayMode() {
        if (mContainerView == null) {
            return;
        }

        int containerWidth = mContainerView.getWidth();
        int containerHeight = mContainerView.getHeight();

        View displayView = mDisplayView;
        if (displayView == null) {
            return;
        }

        int displayMode = mDisplayMode;
        // An explicit ratio wins. Otherwise the ratio comes from the video; while no size is known
        // it is -1, and the method returns until setVideoSize supplies one.
        float displayAspectRatio = mDisplayAspectRatio > 0 ? mDisplayAspectRatio : calDisplayAspectRatio(-1);
        if (displayAspectRatio < 0) {
            return;
        }

        int targetGravity = 0;
        int targetWidth;
        int targetHeight;
        float containerAspectRatio = (float) containerWidth / (float) containerHeight;
        // Gravity is CENTER only in horizontal mode; otherwise it stays 0. setHorizontal does not
        // schedule apply, so a change waits for the next apply.
        if (isHorizontal) {
            targetGravity = Gravity.CENTER;
        }
        switch (displayMode) {
            case DISPLAY_MODE_ASPECT_FIT:
                // Fit example: a 1080x1920 container (ratio 0.5625) with a 1.78 video gives width
                // 1080 and height 1080/1.78 ≈ 607, so the view fits inside the container.
                if (displayAspectRatio >= containerAspectRatio) {
                    targetWidth = containerWidth;
                    targetHeight = (int) (((float) targetWidth) / displayAspectRatio);
                } else {
                    targetHeight = containerHeight;
                    targetWidth = (int) (((float) targetHeight) * displayAspectRatio);
                }
                break;
            case DISPLAY_MODE_ASPECT_FILL_X:
                targetWidth = containerWidth;
                targetHeight = (int) (((float) targetWidth) / displayAspectRatio);
                break;
            case DISPLAY_MODE_ASPECT_FILL_Y:
                targetHeight = containerHeight;
                targetWidth = (int) (((float) targetHeight) * displayAspectRatio);
                break;
            // Stretches the view to the container and ignores the aspect ratio.
            case DISPLAY_MODE_DEFAULT:
                targetWidth = containerWidth;
                targetHeight = containerHeight;
                break;
            // Fill covers the container and overflows one side. With the same 1080x1920 container
            // and a 1.78 video, the height is 1920 and the width is about 3413.
            case DISPLAY_MODE_ASPECT_FILL:
                if (isHorizontal ? displayAspectRatio < containerAspectRatio : displayAspectRatio < containerAspectRatio) {
                    targetWidth = containerWidth;
                    targetHeight = (int) (((float) targetWidth) / displayAspectRatio);
                } else {
                    targetHeight = containerHeight;
                    targetWidth = (int) (((float) targetHeight) * displayAspectRatio);
                }
                break;
            default:
                // This is thrown from the posted runnable, so an unknown mode passed to
                // setDisplayMode fails on the UI thread at the next frame, not inside the setter.
                throw new IllegalArgumentException("unknown displayMode = " + displayMode);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) displayView.getLayoutParams();
        if (lp == null) {
            return;
        }

        // Layout is requested only when gravity or size changed, so repeated applies with the same
        // inputs trigger no extra layout pass.
        if (lp.height != targetHeight || lp.width != targetWidth || lp.gravity != targetGravity) {
            lp.gravity = targetGravity;
            lp.width = targetWidth;
            lp.height = targetHeight;

            displayView.requestLayout();
        }
    }

    public void apply() {
        View displayView = mDisplayView;
        if (displayView == null) {
            return;
        }

        // Removing any pending post first means several setter calls within one frame result in a
        // single layout pass.
        displayView.removeCallbacks(applyDisplayMode);
        displayView.postOnAnimation(applyDisplayMode);
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void setContainerView(FrameLayout containerView) {
        mContainerView = containerView;
        apply();
    }

    public void setDisplayAspectRatio(float displayAspectRatio) {
        mDisplayAspectRatio = displayAspectRatio;
        apply();
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        apply();
    }

    public void setDisplayView(View displayView) {
        mDisplayView = displayView;
        apply();
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public void setSampleAspectRatio(float sampleAspectRatio) {
        mSampleAspectRatio = sampleAspectRatio;
        apply();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        apply();
    }
}
