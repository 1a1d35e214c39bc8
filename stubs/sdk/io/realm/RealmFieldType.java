// Stand-in for io.realm.RealmFieldType (Realm Java): the stored type of a field, and which Java
// values it holds.
package io.realm;

import java.util.List;

public enum RealmFieldType {
    INTEGER(Long.class, Integer.class, Short.class, Byte.class),
    BOOLEAN(Boolean.class),
    STRING(String.class),
    DOUBLE(Double.class),
    LIST(List.class);

    private final Class<?>[] javaTypes;

    RealmFieldType(Class<?>... javaTypes) {
        this.javaTypes = javaTypes;
    }

    public boolean isValid(Object obj) {
        for (Class<?> type : javaTypes) {
            if (type.isInstance(obj)) return true;
        }
        return false;
    }
}
