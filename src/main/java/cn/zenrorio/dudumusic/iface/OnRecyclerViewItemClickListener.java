/*
 * Item click callback passing the clicked view and an untyped data object.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, Object data);
}
