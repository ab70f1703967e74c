package cn.zenrorio.dudumusic.iface;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Works out how far a list has been scrolled, in pixels from its top (the heights of the rows
 * scrolled past, plus how far the first row shown is out of view), and tells onScrollY.
 */
public abstract class OnScrollYListener implements AbsListView.OnScrollListener {
    private final ListView listView;
    private final android.util.SparseIntArray rowHeights = new android.util.SparseIntArray();

    public OnScrollYListener(ListView listView) {
        this.listView = listView;
    }

    protected abstract void onScrollY(int scrollY);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = listView.getChildAt(0);
        if (first == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            rowHeights.put(firstVisibleItem + i, listView.getChildAt(i).getHeight());
        }
        int scrollY = -first.getTop();
        for (int i = 0; i < firstVisibleItem; i++) {
            scrollY += rowHeights.get(i, first.getHeight());
        }
        onScrollY(scrollY);
    }
}
