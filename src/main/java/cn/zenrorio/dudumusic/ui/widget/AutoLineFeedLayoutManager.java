package cn.zenrorio.dudumusic.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行的 LayoutManager：item 从左到右排列，一行放不下时换到下一行
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int curLineWidth = 0;
        int curLineTop = getPaddingTop();
        int lastLineMaxHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int fullWidth = width + lp.leftMargin + lp.rightMargin;
            int fullHeight = height + lp.topMargin + lp.bottomMargin;
            if (curLineWidth + fullWidth > available && curLineWidth > 0) {
                curLineTop += lastLineMaxHeight;
                curLineWidth = 0;
                lastLineMaxHeight = 0;
            }
            int left = getPaddingLeft() + curLineWidth + lp.leftMargin;
            int top = curLineTop + lp.topMargin;
            layoutDecorated(view, left, top, left + width, top + height);
            curLineWidth += fullWidth;
            lastLineMaxHeight = Math.max(lastLineMaxHeight, fullHeight);
        }
    }
}
