/*
 * Adds scaling to the colour-blending title, so the tab grows to full size as it is entered and
 * shrinks to mMinScale as it is left. The colour blending from the parent runs first, and fake
 * bold is turned off on every step.
 */
package cn.zenrorio.dudumusic.ui.widget.indicator.titles;

import android.content.Context;
import android.text.TextPaint;

/**
 * 带有缩放动画的title
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.7f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ScaleTransitionPagerTitleView(Context context, int textSize) {
        super(context, textSize);
    }

    public ScaleTransitionPagerTitleView(Context context, int padding, int textSize) {
        super(context, padding, textSize);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setIncludeFontPadding(false);
        // Linear from mMinScale at 0 to 1 at full entry; with 0.7 and enterPercent 0.5 the scale
        // is 0.85.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        TextPaint paint=getPaint();
        paint.setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setIncludeFontPadding(false);
        // Runs the opposite way, from 1 down to mMinScale; leavePercent 0.5 with 0.7 also gives
        // 0.85.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        TextPaint paint=getPaint();
        paint.setFakeBoldText(false);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        // Takes effect on the next onEnter or onLeave call, since the current scale is not
        // reapplied here.
        mMinScale = minScale;
    }
}
