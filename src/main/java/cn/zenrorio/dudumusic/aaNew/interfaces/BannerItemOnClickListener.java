/*
 * Receives the position of the banner item that was clicked.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface BannerItemOnClickListener {

    void onItemClick(int position);
}
