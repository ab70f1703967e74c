// Stand-in for the live SDK's Parameter holder (com.prirovio.common, Volcengine TTSDK).
package com.prirovio.common;

import java.util.HashMap;
import java.util.Map;

public class Parameter {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** Copies every value into the other holder (existing keys there are overwritten). */
    public void copyTo(Parameter other) {
        other.values.putAll(values);
    }
}
