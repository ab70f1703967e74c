/*
 * Callback fired when album editing ends, with the album name and position.
 */
package cn.zenrorio.dudumusic.iface;

public interface AlbumEditEndListener {
    void onEditEnd(String albumName, int position);
}
