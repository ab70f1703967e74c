/*
 * Lets callers decide, from the content view, whether refresh or load-more may start.
 */
package cn.zenrorio.dudumusic.ui.widget.dampRreshView.api;

import android.view.View;

/**
 * 当前是否应该执行刷新或者加载
 */
public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);
    boolean canLoadMore(View content);
}
