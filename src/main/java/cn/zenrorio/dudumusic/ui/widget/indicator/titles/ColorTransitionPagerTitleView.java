/*
 * Blends the title text colour between the inherited normal and selected colours as the pager
 * scrolls, and switches typeface when a tab becomes selected or deselected. onEnter blends from
 * normal toward selected by enterPercent, and onLeave blends from selected back toward normal by
 * leavePercent.
 */
package cn.zenrorio.dudumusic.ui.widget.indicator.titles;

import android.content.Context;
import android.graphics.Typeface;

import cn.zenrorio.dudumusic.ui.widget.indicator.ArgbEvaluatorHolder;

/**
 * 带有颜色渐变效果的title
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    protected Typeface mSelectedTypeface;
    /**
     * Applied on deselection; mSelectedTypeface has no default and stays null until
     * setSelectedTypeface is called.
     */
    protected Typeface mNormalTypeface=Typeface.defaultFromStyle(Typeface.NORMAL);

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ColorTransitionPagerTitleView(Context context, int textSize) {
        super(context, textSize);
    }

    public ColorTransitionPagerTitleView(Context context, int padding, int textSize) {
        super(context, padding, textSize);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 进入
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 离开
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(mSelectedTypeface);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(mNormalTypeface);
    }

    public void setSelectedTypeface(Typeface mSelectedTypeface) {
        this.mSelectedTypeface = mSelectedTypeface;
    }
}
