package cn.zenrorio.dudumusic.ui.view.datepicker.iface;

import cn.zenrorio.dudumusic.ui.view.datepicker.view.WheelView;

/**
 * 滚轮开始、结束滚动
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
