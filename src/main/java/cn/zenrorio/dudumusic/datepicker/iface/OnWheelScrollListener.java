package cn.zenrorio.dudumusic.datepicker.iface;

import cn.zenrorio.dudumusic.datepicker.view.WheelView;

/**
 *滚轮滚动监听
 *
 */

public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
