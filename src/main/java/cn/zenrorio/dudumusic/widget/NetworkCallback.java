package cn.zenrorio.dudumusic.widget;

import cn.zenrorio.dudumusic.doim.CDate;

/**
 * A screen with a date picker: told which day was picked (id of the picker view, the day).
 */
public interface NetworkCallback {
    void onDateSelected(int id, CDate date);
}
