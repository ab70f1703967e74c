/*
 * Callback with a single method that receives an action string when a click is reported.
 */
package cn.zenrorio.dudumusic.activity.mine.iface;

public interface ArtistHomeListener {

    void onClick(String action);

}
