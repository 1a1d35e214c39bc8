package app.shopping.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.basket.action.ListActions;
import app.shopping.model.ShoppingItem;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Realm realm;

    @Before
    public void open() {
        realm = Realm.getDefaultInstance();
    }

    @After
    public void close() {
        realm.close();
    }

    private long newList(String name) {
        ListActions.addBasket(context, realm, name);
        return BasketStore.findLatestBasket(realm).getId();
    }

    private static List<String> names(List<ShoppingItem> items) {
        List<String> names = new ArrayList<>();
        for (ShoppingItem item : items) names.add(item.getItemName());
        return names;
    }

    @Test
    public void withNoListsThereIsNoLatestList() {
        assertNull(BasketStore.findLatestBasket(realm));
    }

    @Test
    public void addCompleteEditSearchCopyAndDeleteItemsInOrder() {
        long id = newList("마트");
        ItemStore.addItemToBasket(realm, id, "우유");
        ItemStore.addItemToBasket(realm, id, "계란");
        ItemStore.addItemToBasket(realm, id, "두부");
        RealmResults<ShoppingItem> items = ItemStore.findItemsByBasket(realm, id);
        assertEquals(Arrays.asList("두부", "계란", "우유"), names(items));
        ItemStore.completeItem(realm, ItemStore.findItemById(realm, 3));
        assertEquals(Arrays.asList("계란", "우유", "두부"), names(items));
        assertEquals(2, ItemStore.countUncompletedItems(realm, id));

        ShoppingItem milk = ItemStore.findItemById(realm, 1);
        ItemStore.updateItem(realm, milk, "저지방 우유", 2, " 팩 ", 1500, 3000);
        ItemStore.updateItem(realm, milk, " ", 9, "개", 9, 9);
        assertEquals("저지방 우유", milk.getItemName());
        assertEquals(2, milk.getQuantity(), 0);
        assertEquals("팩", milk.getQuantityUnit());
        assertEquals(3000, milk.getTotalAmount(), 0);
        assertTrue(ItemStore.itemExistsInBasket(realm, id, "계란"));
        assertFalse(ItemStore.itemExistsInBasket(realm, id, "계"));
        assertEquals(Arrays.asList("저지방 우유"), names(ItemStore.searchBasketItems(realm, id, "우유")));
        assertEquals(Arrays.asList("두부"), names(ItemStore.searchBasketItems(realm, id, "?부")));
        assertEquals(Arrays.asList("계란", "두부", "저지방 우유"), names(ItemStore.findAllItemsSortedByName(realm)));

        long other = newList("편의점");
        ItemStore.copyItemToBasket(realm, milk, other);
        ShoppingItem copy = ItemStore.findItemsByBasket(realm, other).get(0);
        assertEquals(4, copy.getItemId());
        assertEquals(milk.getSortIndex(), copy.getSortIndex());
        assertEquals("팩", copy.getQuantityUnit());
        assertEquals(1500, copy.getUnitPrice(), 0);
        assertEquals(3000, copy.getTotalAmount(), 0);
        assertTrue(ItemStore.itemExistsInBasket(realm, other, "저지방 우유"));
        assertFalse(ItemStore.itemExistsInBasket(realm, other, "계란"));

        ItemStore.deleteItem(realm, milk);
        ItemStore.deleteItem(realm, milk);
        assertFalse(milk.isValid());
        assertEquals(Arrays.asList("계란", "두부"), names(items));
        assertEquals(2, BasketStore.findBasketById(realm, id).getItemCount());
    }
}
