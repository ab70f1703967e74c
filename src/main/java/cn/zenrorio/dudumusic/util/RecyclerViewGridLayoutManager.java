/*
 * A GridLayoutManager whose vertical scrolling can be switched off with setScrollEnabled. Its
 * layout pass prints an IndexOutOfBoundsException instead of rethrowing it.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewGridLayoutManager extends GridLayoutManager {

    public RecyclerViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecyclerViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecyclerViewGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base class's answer, so a horizontal grid never
        // scrolls vertically either way.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to true, so scrolling works until setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }
}
