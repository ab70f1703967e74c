/*
 * Contract that decides, for a given content view, whether that view may still be pulled to
 * refresh or pulled to load more.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api;

import android.view.View;

public interface ScrollBoundaryDecider {

    /**
     * 是否可以拉动——RefreshContent 向上滑动
     */
    boolean canLoadMore(View content);

    /**
     * 是否可以拉动——RefreshContent 向下滑动
     */
    boolean canRefresh(View content);

}
