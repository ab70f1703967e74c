package cn.zenrorio.dudumusic.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for the artist wall. A refresh that replaces the data while a layout pass is
 * running can leave RecyclerView asking for a position that is gone; that pass is skipped instead
 * of crashing, and the next pass lays the new data out.
 */
public class ArtistStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ArtistStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.e("ArtistStaggeredGrid", e.toString());
        }
    }
}
