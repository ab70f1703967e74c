// Stand-in for the PullToRefresh fork's OverscrollHelper (not served by any registry): when a fling runs
// past the end of the list, the container shows the header/footer for a moment and springs back.
package com.handmark.pulltorefresh.library;

import android.view.View;

public final class OverscrollHelper {

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final boolean isTouchEvent) {
        final boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        final int delta = vertical ? deltaY : deltaX;
        final int scroll = vertical ? scrollY : scrollX;
        if (isTouchEvent || delta == 0 || view.isRefreshing() || !view.isPullToRefreshOverScrollEnabled()
                || !view.getMode().permitsPullToRefresh()) {
            return;
        }
        final int newScroll = (int) ((delta + scroll) / PullToRefreshBase.FRICTION);
        if ((newScroll < 0 && view.getMode().showHeaderLoadingLayout())
                || (newScroll > 0 && view.getMode().showFooterLoadingLayout())) {
            view.setHeaderScroll(newScroll);
            view.smoothScrollTo(0);
        }
    }

    private OverscrollHelper() {
    }
}
