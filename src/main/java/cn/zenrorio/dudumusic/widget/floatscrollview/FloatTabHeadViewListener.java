/*
 * Declares a single-method callback that passes a vertical float value.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

/**
 * Tab滑动跟随回调接口
 */

public interface FloatTabHeadViewListener {
    /**
     * Implementers receive the changed top margin value as a float.
     */
    void onYChange(float marginTop);
}
