package cn.zenrorio.dudumusic.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache of the old image loader. Entries are sized by the listener; when
 * the sizes add up past the maximum, or the entry count passes the recycle count (when that is
 * on), the least recently used entries are dropped and handed to the listener's onRemove.
 */
public class LruCache<K, V> {

    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(0, 0.75f, true);
    private final int maxSize;
    private int size;
    private int recycleCount;
    private boolean recycleByCount;
    private ILruCache<K, V> listener;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setLruCacheListener(ILruCache<K, V> listener) {
        this.listener = listener;
    }

    /** drops the oldest entries once there are more than count of them (when enabled) */
    public void setRecycleCount(int count, boolean enabled) {
        this.recycleCount = count;
        this.recycleByCount = enabled;
    }

    public synchronized V get(K key) {
        return key == null ? null : map.get(key);
    }

    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            return null;
        }
        size += sizeOf(key, value);
        V previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        trim();
        return previous;
    }

    public synchronized V remove(K key) {
        V previous = key == null ? null : map.remove(key);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        return previous;
    }

    /** removes the first entry holding this value */
    public synchronized V removeByValue(V value) {
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            if (entry.getValue() == value || (entry.getValue() != null && entry.getValue().equals(value))) {
                it.remove();
                size -= sizeOf(entry.getKey(), entry.getValue());
                return entry.getValue();
            }
        }
        return null;
    }

    public synchronized int size() {
        return size;
    }

    public LinkedHashMap<K, V> getLinkedHashMap() {
        return map;
    }

    public void setSize(int size) {
        this.size = size;
    }

    private int sizeOf(K key, V value) {
        return listener == null ? 1 : listener.sizeOf(key, value);
    }

    private void trim() {
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext() && (size > maxSize || (recycleByCount && map.size() > recycleCount))) {
            Map.Entry<K, V> eldest = it.next();
            it.remove();
            size -= sizeOf(eldest.getKey(), eldest.getValue());
            if (listener != null) {
                listener.onRemove(eldest.getValue());
            }
        }
    }
}
