// Stand-in for io.realm.DynamicRealmObject (Realm Java): one stored row, its fields by name.
package io.realm;

import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> row;

    DynamicRealmObject(Map<String, Object> row) {
        this.row = row;
    }

    public long getLong(String fieldName) {
        return ((Number) row.get(fieldName)).longValue();
    }

    public int getInt(String fieldName) {
        return ((Number) row.get(fieldName)).intValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) row.get(fieldName)).doubleValue();
    }

    /** Whole numbers are kept as long and fractions as double, as the table stores them. */
    public void set(String fieldName, Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) value = ((Number) value).longValue();
        if (value instanceof Float) value = ((Float) value).doubleValue();
        row.put(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        row.put(fieldName, value);
    }
}
