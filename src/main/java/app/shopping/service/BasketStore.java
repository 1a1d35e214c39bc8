/*
 * Reads and changes shopping baskets in a Realm through static methods. Query methods return live,
 * sorted RealmResults or a single basket found by id. Each write first finds the basket by id and
 * then changes it inside executeTransaction. A new basket takes the greatest existing id plus one,
 * and the same number becomes its first sort index, so newer baskets sort above older ones.
 */
package app.shopping.service;

import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class BasketStore {

    // Completed baskets are sorted by complete time, newest first.
    public static RealmResults<ShoppingBasket> findCompletedBaskets(Realm _realm) {
        // These strings must match ShoppingBasket's field names; a basket's complete time is set
        // when it is completed, so the most recently completed basket comes first.
        String[] _sortField = {"completeTimeMillis"};
        Sort[] _sortDirection = {Sort.DESCENDING};

        // RealmResults is a live view of the realm.
        RealmQuery<ShoppingBasket> _query = _realm.where(ShoppingBasket.class);
        _query.equalTo("completed", true);

        // Gets a RealmResults from the query and sort in required field.
        RealmResults<ShoppingBasket> _baskets = _query.findAll().sort(_sortField, _sortDirection);

        return _baskets;
    }

    public static ShoppingBasket findLatestBasket(Realm _realm) {
        // Find the greatest id
        Number _max = _realm.where(ShoppingBasket.class).max("id");
        if (_max == null) {
            return null;
        }
        long _id = _max.longValue();

        // Get the basket with that id.
        ShoppingBasket _basket = findBasketById(_realm, _id);

        return _basket;
    }

    // Uncompleted baskets are sorted by sort index and create time.
    public static RealmResults<ShoppingBasket> findUncompletedBaskets(Realm _realm) {
        // Sorts by sort index and breaks ties with create time, both descending; a new basket's
        // sort index equals its id, so it shows at the top until its index is changed.
        String[] _sortField = {"sortIndex", "createTimeMillisecond"};
        Sort[] _sortDirection = {Sort.DESCENDING, Sort.DESCENDING};

        // RealmResults is a live view of the realm.
        RealmQuery<ShoppingBasket> _query = _realm.where(ShoppingBasket.class);
        _query.equalTo("completed", false);

        // Gets a RealmResults from the query and sort in required field.
        RealmResults<ShoppingBasket> _baskets = _query.findAll().sort(_sortField, _sortDirection);

        return _baskets;
    }

    /**
     * Returns one more than the greatest id, or 1 when there are no baskets; for example, ids 1, 2
     * and 5 give 6. When the basket with the top id is deleted, that id is given out again.
     */
    private static long nextBasketId(Realm _realm) {
        RealmQuery<ShoppingBasket> _query = _realm.where(ShoppingBasket.class);
        long _count = _query.count();
        long _max = 0;
        if (_count > 0) {
            _max = _query.max("id").longValue();
            return _max + 1;
        }
        return _max + 1;
    }

    public static ShoppingBasket findBasketById(Realm _realm, long id) {
        RealmQuery<ShoppingBasket> _realmQuery = _realm.where(ShoppingBasket.class);
        _realmQuery.equalTo("id", id);
        // findFirst gives null when no basket has this id, and callers check for that.
        ShoppingBasket _basket = _realmQuery.findFirst();
        return _basket;
    }

    public static void completeBasket(Realm _realm, long id) {
        _setBasketCompleted(_realm, id, true);
    }

    public static void deleteBasket(Realm _realm, final long id) {
        // The lookup runs before the transaction, and a missing basket returns without opening
        // one.
        final ShoppingBasket _basket = findBasketById(_realm, id);
        if (_basket == null) {
            return;
        }

        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmList<ShoppingItem> _items = _basket.getItems();
                if (_items.size() > 0) {
                    // Items are deleted before the basket, because deleting the basket object does
                    // not remove the items its list points to.
                    _items.deleteAllFromRealm();
                }
                _basket.deleteFromRealm();
            }
        });
    }

    public static void createBasket(Realm _realm, String name) {
        // Built as an unmanaged object and filled in outside the transaction; copyToRealm then
        // stores a managed copy of it.
        final ShoppingBasket _basket = new ShoppingBasket();

        long _maxId = nextBasketId(_realm);
        _basket.setId(_maxId);
        _basket.setName(name);
        _basket.setCompleted(false);

        long _createTime = System.currentTimeMillis();
        _basket.setCreateTime(_createTime);
        // Using the id as the sort index places the new basket above all older ones in the
        // descending sort of findUncompletedBaskets.
        _basket.setSortIndex(_maxId);

        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(_basket);
            }
        });
    }

    public static void uncompleteBasket(Realm _realm, long id) {
        _setBasketCompleted(_realm, id, false);
    }

    /**
     * Completing stamps the current time, and uncompleting resets the time to 0. In both cases the
     * basket's completed flag and complete time change in the same transaction.
     */
    private static void _setBasketCompleted(Realm _realm, long id, final boolean yes) {
        final ShoppingBasket _basket = findBasketById(_realm, id);
        if (_basket == null) {
            return;
        }
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                _basket.setCompleted(yes);
                long _time = 0;
                if (yes) {
                    _time = System.currentTimeMillis();
                }
                _basket.setCompleteTime(_time);
            }
        });
    }

    public static void renameBasket(Realm _realm, long id, final String name) {
        final ShoppingBasket _basket = findBasketById(_realm, id);
        if (_basket == null) {
            return;
        }
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                _basket.setName(name);
            }
        });
    }

    public static void setAlarmTime(Realm _realm, final long id, final long time) {
        // The basket is looked up inside the transaction with the transaction's realm; a missing
        // id returns from execute and commits no change.
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ShoppingBasket _basket = findBasketById(realm, id);
                if (_basket == null) {
                    return;
                }
                _basket.setAlarmTime(time);
            }
        });
    }

    public static void clearAlarm(Realm _realm, final long id) {
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ShoppingBasket _basket = findBasketById(realm, id);
                if (_basket == null) {
                    return;
                }
                // Writing 0 makes hasAlarm return false for this basket.
                _basket.setAlarmTime(0);
            }
        });
    }

    /**
     * The basket must be a managed object of this realm, because the setter runs directly on it
     * inside the transaction.
     */
    public static void setSortIndex(Realm _realm, final ShoppingBasket _basket, final long sortIndex) {
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                _basket.setSortIndex(sortIndex);
            }
        });
    }
}
