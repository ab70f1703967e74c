package cn.zenrorio.dudumusic.ui.widget.stickyDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶分组的 ItemDecoration：每组第一条上方留出分组头的高度并画出分组头（View 由
 * PowerGroupListener 提供），列表顶部一直显示当前组的分组头，被下一组的头顶上去
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mGroupListener;
    private int mGroupHeight = 120;
    private boolean mCacheEnable = true;
    private final SparseArray<View> mHeadViewCache = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
    }

    private String getGroupName(int position) {
        if (position < 0) {
            return null;
        }
        try {
            return mGroupListener.getGroupName(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
                continue;
            }
            if (i == 0) {
                // 顶部吸住的分组头：下一组的第一条快顶到时被推上去
                int bottom = Math.max(mGroupHeight + parent.getPaddingTop(), child.getTop());
                if (position + 1 < state.getItemCount() && !getGroupName(position).equals(getGroupName(position + 1))
                        && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawGroup(c, parent, position, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawGroup(c, parent, position, left, right, child.getTop());
            }
        }
    }

    private void drawGroup(Canvas c, RecyclerView parent, int position, int left, int right, int bottom) {
        int firstPosition = position;
        String name = getGroupName(position);
        while (firstPosition > 0 && name.equals(getGroupName(firstPosition - 1))) {
            firstPosition--;
        }
        View groupView = getGroupView(firstPosition);
        if (groupView == null) {
            return;
        }
        measureAndLayout(groupView, right - left);
        c.save();
        c.translate(left, bottom - mGroupHeight);
        c.clipRect(0, 0, right - left, mGroupHeight);
        groupView.draw(c);
        c.restore();
    }

    private View getGroupView(int position) {
        View view = mCacheEnable ? mHeadViewCache.get(position) : null;
        if (view == null) {
            view = mGroupListener.getGroupView(position);
            if (view != null && mCacheEnable) {
                mHeadViewCache.put(position, view);
            }
        }
        return view;
    }

    private void measureAndLayout(View view, int width) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, mGroupHeight));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, mGroupHeight);
    }

    /**
     * 分组头的内容变了（如图片加载完）：换掉缓存的 View 并重画
     */
    public void notifyRedraw(RecyclerView recyclerView, View viewGroup, int position) {
        if (mCacheEnable && viewGroup != null) {
            mHeadViewCache.put(position, viewGroup);
        }
        recyclerView.invalidate();
    }

    /**
     * 清空缓存的分组头
     */
    public void clearCache() {
        mHeadViewCache.clear();
    }

    public static class Builder {
        private final PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener groupListener) {
            mDecoration = new PowerfulStickyDecoration(groupListener);
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        /** 分组头高度（px） */
        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        /** 是否缓存分组头 View */
        public Builder setCacheEnable(boolean cacheEnable) {
            mDecoration.mCacheEnable = cacheEnable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return mDecoration;
        }
    }
}
