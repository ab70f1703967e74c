package cn.zenrorio.dudumusic.ui.view.datepicker.iface;

import cn.zenrorio.dudumusic.ui.view.datepicker.view.WheelView;

/**
 * 点击了滚轮上的某一项
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
