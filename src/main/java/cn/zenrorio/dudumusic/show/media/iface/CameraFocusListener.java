/*
 * Callbacks for a focus action that starts at an x, y point and later ends.
 */
package cn.zenrorio.dudumusic.show.media.iface;

public interface CameraFocusListener {
    void onFocusBegin(float x,float y);
    void onFocusEnd();
}
