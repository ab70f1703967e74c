package cn.zenrorio.dudumusic.widget;

import cn.zenrorio.dudumusic.doim.CDate;

/**
 * Callback that receives an int id together with a CDate.
 */
public interface OnDayClickListener {

	public void OnDayClick(int id, CDate date);
}
