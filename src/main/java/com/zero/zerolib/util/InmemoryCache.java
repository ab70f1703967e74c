package com.zero.zerolib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stands in for zerolib's InmemoryCache: the app's drawable cache (utils.InmemoryCache). */
public class InmemoryCache {
    private static InmemoryCache instance;

    public static synchronized InmemoryCache getInstance() {
        if (instance == null) {
            instance = new InmemoryCache();
        }
        return instance;
    }

    public Drawable getDrawable(Context context, int resId) {
        return cn.zenrorio.dudumusic.utils.InmemoryCache.getInstance().getDrawable(context, resId);
    }
}
