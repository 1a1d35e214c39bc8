package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.basket.action.ListActions;
import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import app.shopping.service.BasketStore;
import app.shopping.service.ItemStore;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RealmFileTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsSurviveClosingAndReopening() {
        Realm realm = RealmHelper.getRealmInstance(context);
        ListActions.addBasket(context, realm, "마트");
        long id = BasketStore.findLatestBasket(realm).getId();
        ItemStore.addItemToBasket(realm, id, "우유");
        ItemStore.completeItem(realm, ItemStore.findItemsByBasket(realm, id).get(0));
        ListActions.completeBasket(context, realm, id);
        realm.close();

        Realm reopened = RealmHelper.getRealmInstance(context);
        assertNotSame(realm, reopened);
        ShoppingBasket list = BasketStore.findCompletedBaskets(reopened).get(0);
        assertEquals("마트", list.getName());
        assertEquals(1, list.getCompletedItemCount());
        assertTrue(ItemStore.itemExistsInBasket(reopened, id, "우유"));
        assertEquals(1, ItemStore.findCompletedItems(reopened).size());
        reopened.close();
    }

    @Test
    public void aVersionOneFileIsMigratedWithItsValues() throws Exception {
        String v1 = "{'version':1,'tables':{"
                + "'Obj_ShoppingBasket':{'fields':{'id':'INTEGER','name':'STRING','completed':'BOOLEAN',"
                + "'createTimeMillisecond':'INTEGER','items':'LIST:Obj_ShoppingItem'},"
                + "'rows':[{'id':3,'name':'마트','completed':false,'createTimeMillisecond':1000,'items':[0,1]},"
                + "{'id':5,'name':'시장','completed':false,'createTimeMillisecond':500,'items':[]}]},"
                + "'Obj_ShoppingItem':{'fields':{'itemId':'INTEGER','basketId':'INTEGER','itemName':'STRING',"
                + "'quantity':'INTEGER','unitPrice':'DOUBLE','completed':'BOOLEAN'},"
                + "'rows':[{'itemId':7,'basketId':3,'itemName':'우유','quantity':2,'unitPrice':1500.5,'completed':true},"
                + "{'itemId':8,'basketId':3,'itemName':'두부','quantity':1,'unitPrice':1200,'completed':false}]}}}";
        Files.write(new File(context.getFilesDir(), "default.realm").toPath(), v1.replace('\'', '"').getBytes(StandardCharsets.UTF_8));

        Realm realm = Realm.getDefaultInstance();
        ShoppingBasket list = BasketStore.findBasketById(realm, 3);
        assertEquals("마트", list.getName());
        assertEquals(Arrays.asList(BasketStore.findBasketById(realm, 5), list), BasketStore.findUncompletedBaskets(realm));
        assertEquals(0, list.getAlarmTime());
        ShoppingItem milk = ItemStore.findItemById(realm, 7);
        assertEquals(2, milk.getQuantity(), 0);
        assertEquals(3001, milk.getTotalAmount(), 0);
        assertEquals(7, milk.getSortIndex());
        assertEquals("", milk.getQuantityUnit());
        assertEquals(3001, list.getTotalAmount(), 0);
        assertTrue(ItemStore.itemExistsInBasket(realm, 3, "두부"));
        ItemStore.addItemToBasket(realm, 3, "계란");
        assertEquals(9, ItemStore.findItemsByBasket(realm, 3).get(0).getItemId());
        realm.close();
    }
}
