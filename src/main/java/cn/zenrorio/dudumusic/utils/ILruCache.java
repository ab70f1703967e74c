package cn.zenrorio.dudumusic.utils;

/**
 * What an LruCache asks its owner: the size of an entry, and what to do when an entry is dropped.
 */
public interface ILruCache<K, V> {

    int sizeOf(K key, V value);

    void clearCache();

    void onRemove(V value);
}
