/*
 * Receives each vertical delta applied to a view that follows pull-down movement.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

public interface FloatEntourageListener {
    void onYChange(float dy);
}
