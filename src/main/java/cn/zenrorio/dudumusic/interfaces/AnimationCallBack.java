/*
 * A callback with no arguments, fired when an animation ends.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface AnimationCallBack {
    void animationEnd();
}
