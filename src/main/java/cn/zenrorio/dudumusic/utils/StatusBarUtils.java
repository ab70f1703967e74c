package cn.zenrorio.dudumusic.utils;

import android.content.Context;

public class StatusBarUtils {

    /** the status bar's height in pixels */
    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
