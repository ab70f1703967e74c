/*
 * Scroll contract for paged lists: list scroll events per page, header scroll distance per page,
 * and adjusting to a given scroll height.
 */
package cn.zenrorio.dudumusic.iface;

import android.widget.AbsListView;

/**
 * 描述：list、recyclerView滚动监听
 */
public interface ScrollTabHolder {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
    void onHeaderScroll(boolean isInitScroll, int headerDistance, int pagePosition);
    void adjustScroll(int scrollHeight);
}
