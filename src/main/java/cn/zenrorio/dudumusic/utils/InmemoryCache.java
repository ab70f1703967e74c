package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

/**
 * Keeps the drawables the older views load from resources, so each is decoded once.
 */
public class InmemoryCache {

    private static final InmemoryCache INSTANCE = new InmemoryCache();

    private final SparseArray<Drawable.ConstantState> drawables = new SparseArray<>();

    public static InmemoryCache getInstance() {
        return INSTANCE;
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        Drawable.ConstantState state = drawables.get(resId);
        if (state != null) {
            return state.newDrawable(context.getResources());
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null && drawable.getConstantState() != null) {
            drawables.put(resId, drawable.getConstantState());
        }
        return drawable;
    }
}
