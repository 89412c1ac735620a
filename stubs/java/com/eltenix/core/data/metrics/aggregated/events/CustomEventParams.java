// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves:
// the named values of a custom event.
package com.eltenix.core.data.metrics.aggregated.events;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEventParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInteger(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
