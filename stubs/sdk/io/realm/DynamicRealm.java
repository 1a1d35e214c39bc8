// Stand-in for io.realm.DynamicRealm (Realm Java): the realm as a migration sees it, tables and
// fields by name.
package io.realm;

public class DynamicRealm {
    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(realm);
    }
}
