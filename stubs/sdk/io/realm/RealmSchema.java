// Stand-in for io.realm.RealmSchema (Realm Java): the tables of a realm by class name.
package io.realm;

public class RealmSchema {
    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /** The schema of a table, or null when the realm has no such table. */
    public RealmObjectSchema get(String className) {
        Realm.Table table = realm.tables.get(className);
        return table == null ? null : new RealmObjectSchema(table);
    }
}
