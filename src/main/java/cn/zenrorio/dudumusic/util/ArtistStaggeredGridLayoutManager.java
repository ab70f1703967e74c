package cn.zenrorio.dudumusic.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 艺人瀑布流：数据刷新时 RecyclerView 的“Inconsistency detected”越界异常在这里吞掉，不让页面崩溃
 */
public class ArtistStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ArtistStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 列表数据与布局不一致时本次布局跳过，下一次刷新再布局
        }
    }
}
