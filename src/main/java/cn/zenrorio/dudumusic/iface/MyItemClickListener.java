/*
 * Item click callback with no arguments, generic over a View type.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

public interface MyItemClickListener<V extends View> {
    void onItemClick();
}
