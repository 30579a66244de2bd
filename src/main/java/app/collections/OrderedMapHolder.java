/*
 * Collects key-value pairs in a raw, insertion-ordered map.
 */
package app.collections;

import java.util.LinkedHashMap;

public final class OrderedMapHolder {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void addVar(String key, Object value) {
        // A repeated key keeps its first position.
        entries.put(key, value);
    }
}
