/*
 * Callback run when an animation has finished.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface AnimationCallBack {

    void animationEnd();
}
