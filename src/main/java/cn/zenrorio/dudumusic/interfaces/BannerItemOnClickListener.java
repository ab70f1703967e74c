/*
 * A click callback for a banner item, given the clicked item's position.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface BannerItemOnClickListener {
    void onItemClick(int position);
}
