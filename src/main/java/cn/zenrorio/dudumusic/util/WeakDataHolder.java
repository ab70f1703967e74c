package cn.zenrorio.dudumusic.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large data (such as a Base64 share image) from one screen to the next without putting it
 * in an Intent. Values are held weakly, so the screen that saved one must still hold it while the
 * next screen reads it; clearData drops every entry.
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

    public synchronized void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    public synchronized Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        return reference == null ? null : reference.get();
    }

    public synchronized void clearData() {
        map.clear();
    }
}
