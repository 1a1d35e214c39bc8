// Stand-in for io.realm.RealmObject (Realm Java): the base of the model classes. A managed object
// knows its realm; deleting it takes it out of its table and out of every list holding it.
package io.realm;

public abstract class RealmObject {
    Realm realm;
    boolean deleted;

    public final void deleteFromRealm() {
        realm.delete(this);
    }

    /** An unmanaged object is always valid; a managed one until it is deleted or its realm closed. */
    public final boolean isValid() {
        return realm == null || (!deleted && !realm.isClosed());
    }
}
