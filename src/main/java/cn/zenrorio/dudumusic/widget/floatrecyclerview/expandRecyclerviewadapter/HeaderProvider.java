package cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Provides sticky headers.
 */
public interface HeaderProvider {

    /**
     * Returns header for given position, or null if no header required.
     * Note, that this method is called multiple times throughout the scrolling and header option should
     * be cached.
     *
     *
     * @param parent  recyclerView for future header layout
     * @param position of the item
     * @return  view for drawing header
     *          or null if none was provided
     */
    View getHeader(RecyclerView parent, int position);

    /**
     * Clears header cache
     */
    void invalidate();

}
