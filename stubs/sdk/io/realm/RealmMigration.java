// Stand-in for io.realm.RealmMigration (Realm Java): called when a realm file has an older schema
// version than its configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
