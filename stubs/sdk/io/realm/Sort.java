// Stand-in for io.realm.Sort (Realm Java): the sort order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
