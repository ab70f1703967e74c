/*
 * Callback that receives a RecyclerView and its scroll offsets.
 */
package cn.zenrorio.dudumusic.goods.iface;

import androidx.recyclerview.widget.RecyclerView;

public interface OnScrollRecyclerListener {
    void onScroll(RecyclerView recyclerView, int scrollX, int scrollY);
}
