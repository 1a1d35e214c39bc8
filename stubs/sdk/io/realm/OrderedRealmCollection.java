// Stand-in for io.realm.OrderedRealmCollection (Realm Java): the ordered collections of a realm
// (RealmResults, RealmList).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
