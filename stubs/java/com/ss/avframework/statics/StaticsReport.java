// Stand-in for the Volcengine TTSDK statistics report (com.ss.avframework.statics.StaticsReport), which
// no registry here serves: a holder the engine would fill.
package com.ss.avframework.statics;

import java.util.HashMap;
import java.util.Map;

public class StaticsReport {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
