package cn.zenrorio.dudumusic.goods.iface;

import android.support.v7.widget.RecyclerView;

/**
 * Reports scrolling of a RecyclerView with its x and y scroll values.
 */
public interface OnScrollRecyclerListener {
    void onScroll(RecyclerView recyclerView, int scrollX, int scrollY);
}
