/*
 * Sets an orientation value, optionally animating the change.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
