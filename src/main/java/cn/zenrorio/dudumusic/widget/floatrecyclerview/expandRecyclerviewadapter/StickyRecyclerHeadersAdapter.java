package cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of sticky headers. getHeaderId maps each item position to a header, and header
 * ViewHolders are created and bound through their own pair of methods, separate from the adapter's
 * item views.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Returns a new RecyclerView.ViewHolder of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * Updates the contents of the header at position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 header at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    void onBindHeaderViewHolder(VH holder, int position);

    /**
     * @return the total number of items in this adapter.
     */
    int getItemCount();
}
