// Stand-in for io.realm.RealmObjectSchema (Realm Java): the fields of one table, changed by a
// migration together with the rows already stored.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final Realm.Table table;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(Realm.Table table) {
        this.table = table;
    }

    /** Existing rows get 0, false, or null for a String or boxed field. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        table.fields.put(fieldName, Realm.typeOf(fieldType));
        Object value = !fieldType.isPrimitive() ? null : fieldType == boolean.class ? false
                : Realm.typeOf(fieldType).equals("DOUBLE") ? (Object) 0.0 : (Object) 0L;
        for (Map<String, Object> row : table.rows) row.put(fieldName, value);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        table.fields.put(newFieldName, table.fields.remove(currentFieldName));
        for (Map<String, Object> row : table.rows) row.put(newFieldName, row.remove(currentFieldName));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        table.fields.remove(fieldName);
        for (Map<String, Object> row : table.rows) row.remove(fieldName);
        return this;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(table.fields.keySet());
    }

    public RealmFieldType getFieldType(String fieldName) {
        return RealmFieldType.valueOf(table.fields.get(fieldName).split(":")[0]);
    }

    public RealmObjectSchema transform(Function function) {
        for (Map<String, Object> row : table.rows) function.apply(new DynamicRealmObject(row));
        return this;
    }
}
