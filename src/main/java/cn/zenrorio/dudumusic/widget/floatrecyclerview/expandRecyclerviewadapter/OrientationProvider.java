package cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;

/**
 * Supplies orientation and reverse-layout state, queried per RecyclerView.
 */
public interface OrientationProvider {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
