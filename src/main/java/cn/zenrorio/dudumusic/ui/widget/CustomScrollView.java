package cn.zenrorio.dudumusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells whether its content is taller than itself, and reports reaching the
 * top or the bottom while the user scrolls.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private OnScrollChangeListener onScrollChangeListener;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    /** Whether the content is taller than the visible area. */
    public boolean canScroll() {
        if (getChildCount() == 0) {
            return false;
        }
        return getChildAt(0).getHeight() > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null || getChildCount() == 0) {
            return;
        }
        if (t <= 0) {
            onScrollChangeListener.onScrollToStart();
        } else if (t + getHeight() >= getChildAt(0).getHeight()) {
            onScrollChangeListener.onScrollToEnd();
        }
    }
}
