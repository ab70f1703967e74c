/*
 * An eagerly created, process-wide singleton that holds bitmaps and other objects in three
 * size-limited LruCache instances: normal, thumbnail and top-screen. A write goes to one cache,
 * picked by type. A lookup tries the thumbnail, normal and top-screen caches in that order and
 * returns the first hit. Each cache has its own ILruCache listener that routes sizing, clearing
 * and removal back to this class, so all three measure entries the same way. Clearing a cache
 * empties its map and zeroes its size under one shared lock.
 */
package cn.zenrorio.dudumusic.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

public class CacheController {

    public static final int CACHE_TYPE_TOPSCREEN = 0;
    public static final int CACHE_TYPE_THUMB = 1;
    public static final int CACHE_TYPE_NORMAL = 2;
    public static final int CACHE_TYPE_NONE = 3;

    private static CacheController cacheController = new CacheController();
    /**
     * These limits must be declared before the LruCache fields below, since field initializers run
     * in source order and would otherwise pass 0.
     */
    private int maxSize = 35 * 1024;
    private int maxSize2 = 35 * 1024;
    private int maxSize3 = 35 * 1024;

    private Object lock = new Object();
    /**
     * The listener reads the lruCache field at call time, so after setMaxMemorry swaps the cache
     * it clears the new instance.
     */
    private ILruCache<String, Object> lruCache1Listener = new ILruCache<String, Object>() {

        @Override
        public int sizeOf(String key, Object value) {
            return CacheController.this.sizeOf(key, value);
        }

        @Override
        public void clearCache() {
            CacheController.this.clearCache(lruCache);
        }

        @Override
        public void onRemove(Object value) {
            CacheController.this.onRemove(value);
        }
    };
    private ILruCache<String, Object> lruCache2Listener = new ILruCache<String, Object>() {

        @Override
        public int sizeOf(String key, Object value) {
            return CacheController.this.sizeOf(key, value);
        }

        @Override
        public void clearCache() {
            CacheController.this.clearCache(lruCacheThumb);
        }

        @Override
        public void onRemove(Object value) {
            CacheController.this.onRemove(value);
        }
    };
    private ILruCache<String, Object> lruCache3Listener = new ILruCache<String, Object>() {

        @Override
        public int sizeOf(String key, Object value) {
            return CacheController.this.sizeOf(key, value);
        }

        @Override
        public void clearCache() {
            CacheController.this.clearCache(lruCacheTopScreen);
        }

        @Override
        public void onRemove(Object value) {
            CacheController.this.onRemove(value);
        }
    };

    private LruCache<String, Object> lruCache = new LruCache<String, Object>(maxSize);
    private LruCache<String, Object> lruCacheThumb = new LruCache<String, Object>(maxSize2);
    private LruCache<String, Object> lruCacheTopScreen = new LruCache<String, Object>(maxSize3);

    private CacheController() {
        lruCache.setLruCacheListener(lruCache1Listener);
        lruCacheThumb.setLruCacheListener(lruCache2Listener);
        lruCacheTopScreen.setLruCacheListener(lruCache3Listener);
        // Only the thumbnail cache gets setRecycleCount, here with 18 * 3 = 54.
        lruCacheThumb.setRecycleCount(18 * 3, true);
    }

    public static CacheController getInstance() {
        return cacheController;
    }

    public Bitmap getBitmapFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object object = get(key);
        // A BitmapDrawable entry is unwrapped to its Bitmap; a value of any other type gives null.
        if (object instanceof Bitmap) {
            return (Bitmap) object;
        } else if (object instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) object;
            return drawable.getBitmap();
        } else {
            return null;
        }
    }

    public Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The order is thumbnail, then normal, then top-screen, so if one key sits in more than
        // one cache, the earlier cache wins.
        Object object = lruCacheThumb.get(key);
        if (object == null) {
            object = lruCache.get(key);
            if (object == null) {
                object = lruCacheTopScreen.get(key);
            }
        }
        return object;
    }

    public Object removeCache(String key) {
        // Removal checks the normal cache before the thumbnail cache, unlike get, and stops at the
        // first cache that returns a value.
        Object object = lruCache.remove(key);
        if (object == null) {
            object = lruCacheThumb.remove(key);
            if (object == null) {
                object = lruCacheTopScreen.remove(key);
            }
        }
        return object;
    }

    public Object removeCache(Object value) {
        // This uses the same order as removal by key, but matches on the stored value instead.
        Object object = lruCache.removeByValue(value);
        if (object == null) {
            object = lruCacheThumb.removeByValue(value);
            if (object == null) {
                object = lruCacheTopScreen.removeByValue(value);
            }
        }
        return object;
    }

    public BitmapDrawable getDrawableFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object object = get(key);
        // A plain Bitmap entry is not wrapped, so it yields null here.
        if (object instanceof BitmapDrawable) {
            return (BitmapDrawable) object;
        } else {
            return null;
        }
    }

    public Object getFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object object = get(key);
        return object;
    }

    public void putInto(String key, Object value, int cacheType) {
        switch (cacheType) {
            case CACHE_TYPE_THUMB:
                putIntoThumbCache(key, value);
                break;
            case CACHE_TYPE_NORMAL:
                putIntoCache(key, value);
                break;
            // NONE and any unknown type code store nothing.
            case CACHE_TYPE_NONE:
                break;
            case CACHE_TYPE_TOPSCREEN:
                putIntoTopScreenCache(key, value);
                break;
            default:
                break;
        }
    }

    public void putIntoCache(String key, Object value) {
        lruCache.put(key, value);
    }

    public void putIntoThumbCache(String key, Object value) {
        lruCacheThumb.put(key, value);
    }

    public void putIntoTopScreenCache(String key, Object value) {
        lruCacheTopScreen.put(key, value);
    }

    /**
     * Only the normal cache is rebuilt with the new limit. The new instance starts empty, and the
     * thumbnail and top-screen limits stay as they are.
     */
    public void setMaxMemorry(int maxMemorry) {
        this.maxSize = maxMemorry;
        LruCache<String, Object> cache = new LruCache<String, Object>(maxSize);
        cache.setLruCacheListener(lruCache1Listener);
        lruCache = cache;
    }

    /**
     * 计算缓存对象的大小
     */
    private int sizeOf(String key, Object value) {
        Bitmap bitmap = null;
        if (value instanceof Bitmap) {
            bitmap = (Bitmap) value;
        } else if (value instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        }
        if (bitmap != null) {
            // Size is counted in whole kilobytes by integer division: a bitmap of 100 rows at 4000
            // row bytes counts as 400000 / 1024 = 390, and one under 1 KB counts as 0. Values that
            // are not bitmaps also count as 0.
            return bitmap.getHeight() * bitmap.getRowBytes() / 1024;
        } else {
            return 0;
        }

    }

    /**
     * 清空无用缓存
     */
    private void clearCache(LruCache<String, Object> cache) {
        // All three caches share this lock, and it is held only while clearing.
        synchronized (lock) {
            cache.getLinkedHashMap().clear();
            cache.setSize(0);
        }
    }


    public void clearCacheBig() {
        clearCache(lruCache);
    }

    public void clearCacheThumb() {
        clearCache(lruCacheThumb);
    }

    public void clearCacheTopScreen() {
        clearCache(lruCacheTopScreen);
    }

    /**
     * 缓存对象被回收
     */
    private void onRemove(Object value) {
        if (value == null) {
            return;
        }
    }

    public int getBigCacheSize() {
        return lruCache == null ? 0 : lruCache.size();
    }

    public int getThumbCacheSize() {
        return lruCacheThumb == null ? 0 : lruCacheThumb.size();
    }

    public int getTopScreenCacheSize() {
        return lruCacheTopScreen == null ? 0 : lruCacheTopScreen.size();
    }
}
