package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;

/**
 * Screen measures for the older dialogs.
 */
public class ScreenInfoUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
