package cn.zenrorio.dudumusic.ui.view.datepicker.iface;

import cn.zenrorio.dudumusic.ui.view.datepicker.view.WheelView;

/**
 * 滚轮当前项变化
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
