package com.zero.zerolib.common.iface;

import android.view.View;

/** Stands in for zerolib's ViewSwitcherListener: makes and fills a switcher's pages, and hears of page changes. */
public interface ViewSwitcherListener<T> {
    View createItemView();

    void bindViewInfo(View view, T item, int position);

    void onPageChange(int position, int realPosition);
}
