package cn.zenrorio.dudumusic.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递大数据（如 Base64 图片）：按 key 存弱引用，不经过 Intent
 */
public class WeakDataHolder {

    private static WeakDataHolder instance;
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static synchronized WeakDataHolder getInstance() {
        if (instance == null) {
            instance = new WeakDataHolder();
        }
        return instance;
    }

    /**
     * 数据存储
     */
    public synchronized void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    /**
     * 获取数据；已被回收或没有存过时返回 null
     */
    public synchronized Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        return reference == null ? null : reference.get();
    }

    public synchronized void clearData() {
        map.clear();
    }
}
