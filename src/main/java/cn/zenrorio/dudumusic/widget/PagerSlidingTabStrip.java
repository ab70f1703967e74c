package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: a tap on a tab shows its page, and a block (a drawable, or an
 * indicator line) slides under the tab of the page shown. The selected tab is marked selected
 * and, when a checked text colour is set, drawn in it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private Drawable slidingBlockDrawable;
    private boolean allowWidthFull;
    private int currentPosition;
    private float currentOffset;
    private int paddingLeft = -1, paddingTop, paddingRight, paddingBottom;
    private int indicatorColor;
    private int underlineColor;
    private int checkedTextColor;
    private Integer normalTextColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        selectTab(pager.getCurrentItem());
    }

    /** adds a tab; a tap on it shows the page of the same index */
    public void addTab(View tab) {
        final int index = tabsLayout.getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        if (paddingLeft >= 0) {
            tab.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        tabsLayout.addView(tab, tabParams(tab));
        selectTab(viewPager != null ? viewPager.getCurrentItem() : currentPosition);
    }

    public void removeAllTab() {
        tabsLayout.removeAllViews();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setPadding(left, top, right, bottom);
        }
    }

    public void setSlidingBlockDrawable(Drawable drawable) {
        slidingBlockDrawable = drawable;
        invalidate();
    }

    /** whether the tabs share the whole width when they are narrower than it */
    public void setAllowWidthFull(boolean allowWidthFull) {
        this.allowWidthFull = allowWidthFull;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View tab = tabsLayout.getChildAt(i);
            tab.setLayoutParams(tabParams(tab));
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        setAllowWidthFull(shouldExpand);
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setCheckedTextColorResource(int resId) {
        checkedTextColor = ContextCompat.getColor(getContext(), resId);
        selectTab(currentPosition);
    }

    private LinearLayout.LayoutParams tabParams(View tab) {
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        if (allowWidthFull) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        boolean weighted = lp instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) lp).weight > 0;
        int width = lp != null && !weighted ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View tab = tabsLayout.getChildAt(i);
            tab.setSelected(i == position);
            if (checkedTextColor != 0 && tab instanceof TextView) {
                TextView text = (TextView) tab;
                if (normalTextColor == null) {
                    normalTextColor = text.getCurrentTextColor();
                }
                text.setTextColor(i == position ? checkedTextColor : normalTextColor);
            }
        }
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View tab = tabsLayout.getChildAt(currentPosition);
        if (tab != null) {
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = tabsLayout.getChildAt(currentPosition + 1);
            if (next != null && currentOffset > 0f) {
                left += (next.getLeft() - left) * currentOffset;
                right += (next.getRight() - right) * currentOffset;
            }
            int height = getHeight();
            if (slidingBlockDrawable != null) {
                slidingBlockDrawable.setBounds((int) left, 0, (int) right, height);
                slidingBlockDrawable.draw(canvas);
            } else if (indicatorColor != 0) {
                paint.setColor(indicatorColor);
                float line = 3 * getResources().getDisplayMetrics().density;
                canvas.drawRect(left, height - line, right, height, paint);
            }
            if (underlineColor != 0) {
                paint.setColor(underlineColor);
                canvas.drawRect(0, height - getResources().getDisplayMetrics().density, tabsLayout.getWidth(), height, paint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
