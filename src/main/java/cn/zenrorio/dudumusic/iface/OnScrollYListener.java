package cn.zenrorio.dudumusic.iface;

import android.widget.AbsListView;

import cn.zenrorio.dudumusic.utils.BaseUtil;

/** a list's scroll listener that reports how far the list's content is scrolled from its top */
public abstract class OnScrollYListener implements AbsListView.OnScrollListener {

    private final AbsListView listView;

    public OnScrollYListener(AbsListView listView) {
        this.listView = listView;
    }

    protected abstract void onScrollY(int scrollY);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScrollY(BaseUtil.getScrollY(listView));
    }
}
