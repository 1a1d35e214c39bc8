/*
 * Reads and changes shopping items in a Realm through static methods. Items are found either by
 * their stored basketId field or through the baskets backlink. New items take the greatest item id
 * plus one across all items in the realm, and are put into the basket's items list inside a
 * transaction. Adding an item to that managed list is what stores it. The other writes change
 * managed items inside executeTransaction, and the completion helpers also set or reset the item's
 * complete time.
 */
package app.shopping.service;

import app.shopping.model.ShoppingItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ItemStore {

    // All items are sorted by item name.
    public static RealmResults<ShoppingItem> findAllItemsSortedByName(Realm _realm) {
        // Sorts on one field in ascending order across every stored item, whichever basket holds
        // it.
        String _sortField = "itemName";

        // RealmResults is a live view of the realm.
        RealmQuery<ShoppingItem> _query = _realm.where(ShoppingItem.class);

        // Gets a RealmResults from the query and sort in required field.
        RealmResults<ShoppingItem> _items = _query.findAll().sort(_sortField);

        return _items;
    }

    // All items are sorted by completion status, sort index and item id.
    public static RealmResults<ShoppingItem> findItemsByBasket(Realm _realm, long basketId) {
        // Uncompleted items come first, then higher sort index, then higher item id. For example,
        // A (open, index 3), B (done, index 9) and C (open, index 5) are listed C, A, B.
        String[] _sortField = {"completed", "sortIndex", "itemId"};
        Sort[] _sortDirection = {Sort.ASCENDING, Sort.DESCENDING, Sort.DESCENDING};

        // RealmResults is a live view of the realm.
        RealmQuery<ShoppingItem> _query = _realm.where(ShoppingItem.class);
        _query.equalTo("basketId", basketId);

        // Gets a RealmResults from the query and sort in required field.
        RealmResults<ShoppingItem> _items = _query.findAll().sort(_sortField, _sortDirection);

        return _items;
    }

    /**
     * Works like nextBasketId but over every item in the realm, so item ids are unique across
     * baskets and not counted per basket.
     */
    private static long nextItemId(Realm _realm) {
        RealmQuery<ShoppingItem> _query = _realm.where(ShoppingItem.class);
        long _count = _query.count();
        long _max = 0;
        if (_count > 0) {
            _max = _query.max("itemId").longValue();
            return _max + 1;
        }
        return _max + 1;
    }

    public static void addItemToBasket(Realm _realm, final long basketId, final String name) {

        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // A missing basket ends the transaction without changes.
                RealmList<ShoppingItem> _items;
                try {
                    // findBasketById returns null for an unknown id, and calling getItems on null
                    // throws the exception caught below.
                    _items = BasketStore.findBasketById(realm, basketId).getItems();
                } catch (NullPointerException e) {
                    return;
                }

                long _maxId = nextItemId(realm);

                // Created unmanaged; adding it to the basket's managed list stores it in the realm
                // within this transaction.
                final ShoppingItem _item = new ShoppingItem();
                _item.setItemId(_maxId);
                _item.setBasketId(basketId);
                _item.setItemName(name);
                // A new item starts with quantity 1 and price 0. Its total stays at the default 0,
                // and its unit stays null, which getQuantityUnit reports as "".
                _item.setQuantity(1);
                _item.setUnitPrice(0);
                _item.setCompleted(false);
                _item.setSortIndex(_maxId);
                // Inserted at the head of the basket's list; the sort index equal to the new id
                // also puts it first in findItemsByBasket among uncompleted items.
                _items.add(0, _item);
            }
        });
    }

    public static void copyItemToBasket(Realm _realm, final ShoppingItem _originalItem, final long basketId) {
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // A missing basket ends the transaction without changes.
                RealmList<ShoppingItem> _items;
                try {
                    _items = BasketStore.findBasketById(realm, basketId).getItems();
                } catch (NullPointerException e) {
                    return;
                }

                long _maxId = nextItemId(realm);

                // The copy gets a new id and the target basket's id, and it starts uncompleted.
                // Its complete time is left at 0, but it keeps the original's sort index.
                final ShoppingItem _newItem = new ShoppingItem();
                _newItem.setItemId(_maxId);
                _newItem.setBasketId(basketId);
                _newItem.setItemName(_originalItem.getItemName());
                _newItem.setQuantity(_originalItem.getQuantity());
                String _unit = _originalItem.getQuantityUnit();
                _newItem.setQuantityUnit(_unit);
                _newItem.setUnitPrice(_originalItem.getUnitPrice());
                _newItem.setTotalAmount(_originalItem.getTotalAmount());
                _newItem.setCompleted(false);
                _newItem.setSortIndex(_originalItem.getSortIndex());
                // Appended to the end of the basket's list, unlike addItemToBasket, which inserts
                // at the front.
                _items.add(_newItem);
            }
        });

    }

    public static void completeItem(Realm _realm, ShoppingItem _item) {
        _setItemCompleted(_realm, _item, true);
    }

    public static ShoppingItem findItemById(Realm realm, long itemId) {
        RealmQuery<ShoppingItem> _query = realm.where(ShoppingItem.class);
        _query.equalTo("itemId", itemId);
        ShoppingItem _item = _query.findFirst();
        return _item;
    }

    /**
     * Narrows the basket's live results to uncompleted items and returns their count at the time
     * of the call.
     */
    public static int countUncompletedItems(Realm _realm, long basketId) {
        RealmResults<ShoppingItem> _items = findItemsByBasket(_realm, basketId);

        RealmQuery<ShoppingItem> _query = _items.where();
        _query.equalTo("completed", false);

        RealmResults _uncompletedItems = _query.findAll();
        return _uncompletedItems.size();
    }

    private static void _setItemCompleted(Realm _realm, ShoppingItem _item, final boolean yes) {
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The item must be a managed object of this realm; completing stamps the current
                // time and uncompleting resets it to 0.
                _item.setCompleted(yes);
                long _time = 0;
                if (yes) {
                    _time = System.currentTimeMillis();
                }
                _item.setCompleteTimeMillis(_time);
            }
        });
    }

    public static void uncompleteItem(Realm _realm, ShoppingItem _item) {
        _setItemCompleted(_realm, _item, false);
    }

    public static void updateItem(Realm _realm, final ShoppingItem item, final String itemName, final double quantity, final String quantityUnit, final double unitPrice, final double totalAmount) {

        // A name that is empty or only spaces writes nothing, and the untrimmed name is stored
        // otherwise. A null name throws from trim before any transaction starts.
        if (!itemName.trim().isEmpty()) {

            _realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    item.setItemName(itemName);
                    item.setQuantity(quantity);
                    item.setQuantityUnit(quantityUnit);
                    item.setUnitPrice(unitPrice);
                    item.setTotalAmount(totalAmount);
                }
            });
        }
    }

    public static boolean itemExistsInBasket(Realm _realm, long basketId, String itemName) {

        boolean _exists = false;
        // Blank names return false without a query; otherwise the name must equal the stored one,
        // matched through the baskets backlink and not the basketId field.
        if (itemName.trim().isEmpty()) {
            return false;
        }

        RealmQuery<ShoppingItem> _query = _realm.where(ShoppingItem.class);
        _query.equalTo("baskets.id", basketId);
        _query.equalTo("itemName", itemName);
        RealmResults<ShoppingItem> _items = _query.findAll();
        if (_items.size() > 0) {
            _exists = true;
        }

        return _exists;
    }

    public static List<ShoppingItem> findCompletedItems(Realm _realm) {
        RealmQuery<ShoppingItem> _query = _realm.where(ShoppingItem.class);
        _query.equalTo("completed", true);
        // Goes through the backlink, so an item counts when it is completed and any basket holding
        // it is completed.
        _query.equalTo("baskets.completed", true);
        List<ShoppingItem> _items = _query.findAll();
        return _items;
    }

    public static void deleteUncompletedItems(Realm _realm, final long basketId) {
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The query and delete run on the transaction's realm, so the uncompleted items
                // are chosen and removed in one step.
                RealmResults<ShoppingItem> _items = findItemsByBasket(realm, basketId);
                RealmQuery<ShoppingItem> _query = _items.where();
                _query.equalTo("completed", false);
                _items = _query.findAll();
                _items.deleteAllFromRealm();
            }
        });
    }

    public static RealmResults<ShoppingItem> searchBasketItems(Realm _realm, long basketId, String text) {

        RealmResults<ShoppingItem> _items;
        // Null or blank text returns all of the basket's items in the usual order, with no name
        // filter.
        if (text == null || text.trim().isEmpty()) {
            _items = findItemsByBasket(_realm, basketId);
            return _items;
        }

        String[] _sortField = {"completed", "sortIndex", "itemId"};
        Sort[] _sortDirection = {Sort.ASCENDING, Sort.DESCENDING, Sort.DESCENDING};

        // RealmResults is a live view of the realm.
        RealmQuery<ShoppingItem> _query = _realm.where(ShoppingItem.class);
        _query.equalTo("basketId", basketId);
        // Wraps the text in wildcards so it matches anywhere in the name, for example "milk"
        // matches "Oat milk". Any * or ? in the text also acts as a wildcard.
        String _s = "*" + text + "*";
        _query.like("itemName", _s);

        // Gets a RealmResults from the query and sort in required field.
        _items = _query.findAll().sort(_sortField, _sortDirection);

        return _items;
    }

    public static void setItemSortIndex(Realm realm, final ShoppingItem _item, final long sortIndex) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The item must be a managed object of this realm for the setter to write inside
                // the transaction.
                _item.setSortIndex(sortIndex);
            }
        });
    }

    public static void deleteItem(Realm realm, final ShoppingItem _item) {

        // An object that was already deleted is no longer valid, so a second delete call returns
        // here without opening a transaction.
        if (!_item.isValid()) {
            return;
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                _item.deleteFromRealm();
            }
        });
    }
}
