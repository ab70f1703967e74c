/*
 * Item click callback carrying a clicked label, the parent view, a typed view and a position.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

public interface ItemClickForArtistListener<V extends View> {
    void onMyItemClick(String clickLab, View view, V v, int position);
}
