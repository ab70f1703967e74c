package cn.zenrorio.dudumusic.ui.widget.stickyDecoration;

import android.view.View;

/**
 * Tells a PowerfulStickyDecoration which group an item belongs to and what its header looks like.
 * Items with equal group names share one header; a null name means no header.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
