/*
 * Item click callback giving two ints, a parent view and a typed item view.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

public interface ItemClickListener<V extends View> {
    void onItemClick(int pos, View parentView, V itemView, int position);
}
