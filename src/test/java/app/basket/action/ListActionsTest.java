package app.basket.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import app.shopping.service.BasketStore;
import app.shopping.service.ItemStore;

import com.kittoboy.shoppingmemo.alarm.receiver.DoneAlarmShoppingBasketReceiver;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActionsTest {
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

    /** A new list holding one bought and one unbought item; returns its id. */
    private long listWith(String name, String bought, String unbought) {
        ListActions.addItem(context, realm, name);
        long id = BasketStore.findLatestBasket(realm).getId();
        ItemStore.addItemToBasket(realm, id, bought);
        ItemStore.completeItem(realm, ItemStore.findItemsByBasket(realm, id).get(0));
        ItemStore.addItemToBasket(realm, id, unbought);
        return id;
    }

    private static List<String> names(List<ShoppingItem> items) {
        List<String> names = new ArrayList<>();
        for (ShoppingItem item : items) names.add(item.getItemName());
        return names;
    }

    @Test
    public void addRenameCopyCompleteReopenAndDeleteAList() {
        long id = listWith("마트", "우유", "계란");
        ShoppingBasket list = BasketStore.findBasketById(realm, id);
        ListActions.updateItem(context, realm, id, "시장");
        assertEquals("시장", list.getName());

        ListActions.renameList(context, realm, id, "시장 2");
        ShoppingBasket copy = BasketStore.findLatestBasket(realm);
        assertEquals("시장 2", copy.getName());
        assertEquals(Arrays.asList("계란", "우유"), names(copy.getItems()));
        assertEquals(0, copy.getCompletedItemCount());
        assertEquals(1, list.getCompletedItemCount());
        RealmResults<ShoppingBasket> active = BasketStore.findUncompletedBaskets(realm);
        assertEquals(Arrays.asList(copy, list), active);

        ListActions.removeList(context, realm, id);
        assertEquals(Arrays.asList(copy), active);
        assertEquals(Arrays.asList(list), BasketStore.findCompletedBaskets(realm));
        assertTrue(list.getCompleteTime() > 0);
        assertEquals(2, list.getItemCount());

        ListActions.clearList(context, realm, id);
        assertEquals(Arrays.asList(copy, list), active);
        assertEquals(0, list.getCompleteTime());

        ListActions.resetItem(context, realm, id);
        assertFalse(list.isValid());
        assertEquals(Arrays.asList(copy), active);
        assertEquals(Arrays.asList("계란", "우유"), names(realm.where(ShoppingItem.class).findAll().sort("itemName")));
    }

    @Test
    public void completingWithUnboughtItemsDropsThemOrMovesThemToANewList() {
        long dropped = listWith("마트", "우유", "계란");
        ListActions.deleteItem(context, realm, dropped);
        ShoppingBasket list = BasketStore.findBasketById(realm, dropped);
        assertEquals(Arrays.asList("우유"), names(list.getItems()));
        assertTrue(BasketStore.findCompletedBaskets(realm).contains(list));

        long moved = listWith("빵집", "식빵", "잼");
        ListActions.setRemainderList(context, realm, moved);
        ShoppingBasket rest = BasketStore.findLatestBasket(realm);
        assertEquals("빵집 - 남은 물건", rest.getName());
        assertEquals(Arrays.asList("잼"), names(rest.getItems()));
        assertEquals(Arrays.asList("식빵"), names(BasketStore.findBasketById(realm, moved).getItems()));
        assertEquals(Arrays.asList(rest), BasketStore.findUncompletedBaskets(realm));
    }

    @Test
    public void aReminderFiresAndIsCleared() {
        ListActions.addItem(context, realm, "마트");
        long id = BasketStore.findLatestBasket(realm).getId();
        long time = System.currentTimeMillis() + 3_600_000;
        ListActions.scheduleReminder(context, realm, id, time);
        assertEquals(time, BasketStore.findBasketById(realm, id).getAlarmTime());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertEquals("마트", shadowOf(shadowOf(notifications).getNotification((int) id)).getContentTitle());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        new DoneAlarmShoppingBasketReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        assertFalse(BasketStore.findBasketById(realm, id).hasAlarm());
        assertNull(shadowOf(notifications).getNotification((int) id));
    }
}
