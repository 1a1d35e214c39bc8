// Stand-in for io.realm.RealmList (Realm Java): a list field of a model. Unmanaged it is a plain
// list; a managed list copies an unmanaged object into its realm when it is added.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Realm realm;
    final List<E> items = new ArrayList<>();

    public RealmList() {
        realm = null;
    }

    RealmList(Realm realm) {
        this.realm = realm;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void add(int index, E element) {
        if (realm != null) element = (E) realm.copyToRealm((RealmObject) element);
        items.add(index, element);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, null, this);
    }

    public boolean deleteAllFromRealm() {
        for (E element : new ArrayList<>(items)) realm.delete((RealmObject) element);
        return true;
    }

    @Override
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    @Override
    public String toString() {
        return "RealmList(" + size() + ")";
    }
}
