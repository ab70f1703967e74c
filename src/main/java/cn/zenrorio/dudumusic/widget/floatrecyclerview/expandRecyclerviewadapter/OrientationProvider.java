/*
 * Reports the layout orientation of a RecyclerView and whether its layout runs in reverse.
 */
package cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
