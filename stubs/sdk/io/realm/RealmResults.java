// Stand-in for io.realm.RealmResults (Realm Java): the live result of a query. Every read runs
// the query again on the realm, so it always reflects the current objects, in the sort order given.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final RealmQuery<E> query;
    private final String[] sortFields;
    private final Sort[] sortOrders;

    RealmResults(RealmQuery<E> query, String[] sortFields, Sort[] sortOrders) {
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
    }

    @SuppressWarnings("unchecked")
    private List<E> rows() {
        List<E> rows = query.rows();
        if (sortFields != null) {
            rows.sort((a, b) -> {
                for (int i = 0; i < sortFields.length; i++) {
                    Object x = Realm.values(a, sortFields[i]).get(0);
                    Object y = Realm.values(b, sortFields[i]).get(0);
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable<Object>) x).compareTo(y);
                    if (c != 0) return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
                return 0;
            });
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(query, fieldNames, sortOrders);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, null, this);
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E object : rows) query.realm.delete((RealmObject) object);
        return !rows.isEmpty();
    }

    @Override
    public boolean isValid() {
        return !query.realm.isClosed();
    }

    @Override
    public String toString() {
        return "RealmResults(" + size() + ")";
    }
}
