package cn.zenrorio.dudumusic.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Pictures kept in memory by their URL, an eighth of the heap at most. */
public class BitmapCache {
    private static BitmapCache instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap getBitmap(String url) {
        return url == null ? null : cache.get(url);
    }
}
