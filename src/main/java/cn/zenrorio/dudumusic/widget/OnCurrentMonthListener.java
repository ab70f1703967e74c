package cn.zenrorio.dudumusic.widget;

import cn.zenrorio.dudumusic.doim.CDate;

/**
 * Callback with one method that receives a CDate.
 */
public interface OnCurrentMonthListener {

	public void OnCurrentMonth(CDate date);
}
