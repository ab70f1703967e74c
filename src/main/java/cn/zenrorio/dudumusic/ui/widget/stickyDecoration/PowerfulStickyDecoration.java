package cn.zenrorio.dudumusic.ui.widget.stickyDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that draws a header view above the first item of each group and keeps the
 * current group's header stuck to the top of the list, pushed up by the next one. Header views come
 * from the PowerGroupListener and, with the cache on, are kept per position until notifyRedraw.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mGroupListener;
    private final int mGroupHeight;
    private final boolean mCacheEnable;
    private final SparseArray<View> mHeadViewCache = new SparseArray<>();

    private PowerfulStickyDecoration(Builder builder) {
        mGroupListener = builder.groupListener;
        mGroupHeight = builder.groupHeight;
        mCacheEnable = builder.cacheEnable;
    }

    private String getGroupName(int position) {
        return position < 0 ? null : mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return getGroupName(0) != null;
        }
        String current = getGroupName(position);
        return current != null && !current.equals(getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
                continue;
            }
            if (i != 0 && !isFirstInGroup(position)) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // The first visible item's header sticks to the top, and is pushed up when the
                // next group's first item reaches it.
                bottom = Math.max(mGroupHeight, child.getTop());
                int next = position + 1;
                if (next < state.getItemCount() && isFirstInGroup(next)) {
                    View nextChild = i + 1 < childCount ? parent.getChildAt(i + 1) : null;
                    if (nextChild != null) {
                        bottom = Math.min(bottom, nextChild.getTop() - mGroupHeight);
                    }
                }
            } else {
                bottom = child.getTop();
            }
            drawHeader(c, parent, position, left, right, bottom);
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int position, int left, int right, int bottom) {
        View header = getHeaderView(parent, position, right - left);
        if (header == null) {
            return;
        }
        c.save();
        c.translate(left, bottom - mGroupHeight);
        header.draw(c);
        c.restore();
    }

    private View getHeaderView(RecyclerView parent, int position, int width) {
        int firstPosition = position;
        while (firstPosition > 0 && !isFirstInGroup(firstPosition)) {
            firstPosition--;
        }
        View header = mCacheEnable ? mHeadViewCache.get(firstPosition) : null;
        if (header == null) {
            header = mGroupListener.getGroupView(firstPosition);
            if (header == null) {
                return null;
            }
            layoutHeader(header, width);
            if (mCacheEnable) {
                mHeadViewCache.put(firstPosition, header);
            }
        }
        return header;
    }

    private void layoutHeader(View header, int width) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(width, mGroupHeight));
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, mGroupHeight);
    }

    /**
     * Puts a header view that changed (for instance when its picture arrived) back in the cache
     * and redraws the list.
     */
    public void notifyRedraw(RecyclerView recyclerView, View viewGroup, int position) {
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        layoutHeader(viewGroup, Math.max(0, width));
        if (mCacheEnable) {
            mHeadViewCache.put(position, viewGroup);
        }
        recyclerView.invalidate();
    }

    /**
     * Drops every cached header view.
     */
    public void clearCache() {
        mHeadViewCache.clear();
    }

    public static class Builder {
        private final PowerGroupListener groupListener;
        private int groupHeight = 120;
        private boolean cacheEnable;

        private Builder(PowerGroupListener listener) {
            groupListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
