package cn.zenrorio.dudumusic.utils;

import android.content.Context;

/**
 * Unit conversions used by the older views.
 */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
