package com.kittoboy.shoppingmemo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.InterstitialAd;
import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.alarm.activity.DoneAlarmShoppingBasketActivity;
import com.kittoboy.shoppingmemo.common.appication.BaseApplication;
import com.kittoboy.shoppingmemo.shopping.baskets.fragment.CompleteBasketsFragment;
import com.kittoboy.shoppingmemo.shopping.baskets.fragment.ShoppingBasketsFragment;
import com.kittoboy.shoppingmemo.shopping.baskets.service.RecommendUseAppService;
import com.kittoboy.shoppingmemo.shopping.items.activity.ItemListActivity;
import com.kittoboy.shoppingmemo.shopping.statistics.StatisticFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import ads.core.FacebookAdLoader;
import app.ads.AppAds;
import app.info.AppInfoFragment;
import app.model.BasketCopiedEvent;
import app.shared.SharedHolder;
import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import app.shopping.service.BasketStore;
import app.shopping.service.ItemStore;
import app.util.CurrencyUtil;
import io.realm.Realm;

/** The list jobs as a user runs them: from the launcher, through the main screen, its tabs, row menus and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private void launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivityTest.launcherIntent()).setup().get();
        assertTrue(splash.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void noFill() {
        InterstitialAd.fillForTest = false;
    }

    private Realm realm() {
        return main.getRealm();
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private Object shownTab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /** The shown row of the current tab's list that shows this text, or null. */
    private View row(String text) {
        ViewGroup list = main.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isShown() && shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return view.isShown() && text.equals(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the row's menu and picks the item with this title. */
    private void menu(String list, int title) {
        row(list).findViewById(R.id.layout_more).performClick();
        idle();
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView items = find(WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().equals(main.getString(title))) {
                items.getOnItemClickListener().onItemClick(items, null, i, i);
                idle();
                return;
            }
        }
        fail("no menu item " + main.getString(title));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(String text) {
        ((EditText) dialog().findViewById(R.id.edit_shopping_cart_name)).setText(text);
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void addList(String name) {
        shadowOf(main).clickMenuItem(R.id.menu_item_add_basket);
        idle();
        type(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private long idOf(String name) {
        return realm().where(ShoppingBasket.class).equalTo("name", name).findFirst().getId();
    }

    @Test
    public void launchOpensTheMainScreenWithItsFourTabs() {
        launch();
        assertTrue(shownTab() instanceof ShoppingBasketsFragment);
        assertTrue(shows(main.findViewById(R.id.layout_content), main.getString(R.string.recommend_add_shopping_basket_msg)));
        tab(R.id.navigation_complete_baskets);
        assertTrue(shownTab() instanceof CompleteBasketsFragment);
        tab(R.id.navigation_statistic);
        assertTrue(shownTab() instanceof StatisticFragment);
        tab(R.id.navigation_app_info);
        assertTrue(shownTab() instanceof AppInfoFragment);
        tab(R.id.navigation_baskets);
        assertTrue(shownTab() instanceof ShoppingBasketsFragment);

        // The app's start set the "use the app" reminder.
        boolean recommend = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            recommend |= RecommendUseAppService.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(recommend);
    }

    @Test
    public void addingAListShowsItsRowAndABlankNameAddsNothing() {
        launch();
        addList("   ");
        assertEquals(0, realm().where(ShoppingBasket.class).count());
        addList("주말 장보기");
        assertNotNull(row("주말 장보기"));
        assertFalse(shows(main.findViewById(R.id.layout_content), main.getString(R.string.recommend_add_shopping_basket_msg)));
    }

    @Test
    public void rowMenusRenameCopyDeleteCompleteAndReopen() {
        launch();
        addList("마트");
        menu("마트", R.string.modify);
        type("시장");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(row("마트"));
        assertNotNull(row("시장"));

        assertTrue(SharedHolder.getSharedInstance().hasSubscriberForEvent(BasketCopiedEvent.class));
        menu("시장", R.string.copy);
        type("시장 사본");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(row("시장 사본"));
        assertNotNull(row("시장"));

        menu("시장 사본", R.string.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(row("시장 사본"));

        // Nothing unbought: completing needs no question.
        menu("시장", R.string.complete_shopping);
        assertNull(row("시장"));
        tab(R.id.navigation_complete_baskets);
        menu("시장", R.string.modify);
        type("지난 시장");
        press(DialogInterface.BUTTON_POSITIVE);
        menu("지난 시장", R.string.move_to_basket);
        assertNull(row("지난 시장"));
        tab(R.id.navigation_baskets);
        assertNotNull(row("지난 시장"));
        menu("지난 시장", R.string.complete_shopping);
        tab(R.id.navigation_complete_baskets);
        menu("지난 시장", R.string.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(row("지난 시장"));
        assertEquals(0, realm().where(ShoppingBasket.class).count());
    }

    /** A list with "우유" bought and "빵" not yet. */
    private long listWithUnbought(String name) {
        addList(name);
        long id = idOf(name);
        ItemStore.addItemToBasket(realm(), id, "우유");
        ItemStore.completeItem(realm(), ItemStore.findItemsByBasket(realm(), id).get(0));
        ItemStore.addItemToBasket(realm(), id, "빵");
        return id;
    }

    @Test
    public void completingWithUnboughtItemsMovesThemToANewListOrDeletesThem() {
        launch();
        long moved = listWithUnbought("월요일");
        // The list's items were visited and left: the lists still change.
        row("월요일").performClick();
        Robolectric.buildActivity(ItemListActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        menu("월요일", R.string.complete_shopping);
        press(DialogInterface.BUTTON_POSITIVE);
        String remainder = "월요일 - " + main.getString(R.string.remainder);
        assertNull(row("월요일"));
        assertNotNull(row(remainder));
        assertEquals(1, ItemStore.findItemsByBasket(realm(), moved).size());
        assertEquals("빵", ItemStore.findItemsByBasket(realm(), idOf(remainder)).get(0).getItemName());

        long deleted = listWithUnbought("화요일");
        menu("화요일", R.string.complete_shopping);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(row("화요일"));
        assertEquals(1, ItemStore.findItemsByBasket(realm(), deleted).size());
        tab(R.id.navigation_complete_baskets);
        assertNotNull(row("월요일"));
        assertNotNull(row("화요일"));
    }

    private void pickDay(int daysFromNow) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromNow);
        ((DatePicker) dialog().findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private PendingIntent reminderAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isBroadcast()) return alarm.operation;
        }
        return null;
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void aReminderInThePastIsRefusedOneInTheFutureIsSetAndCancelled() {
        launch();
        addList("약국");
        menu("약국", R.string.set_alarm);
        pickDay(-1);
        assertEquals(main.getString(R.string.warning_set_alarm_date_time), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertFalse(BasketStore.findBasketById(realm(), idOf("약국")).hasAlarm());
        assertNull(reminderAlarm());

        pickDay(1);
        assertFalse(dialog().isShowing());
        assertTrue(BasketStore.findBasketById(realm(), idOf("약국")).hasAlarm());
        assertNotNull(reminderAlarm());
        assertEquals(1, notifications());
        assertTrue(row("약국").findViewById(R.id.layout_alarm).isShown());

        menu("약국", R.string.cancel_alarm);
        assertFalse(BasketStore.findBasketById(realm(), idOf("약국")).hasAlarm());
        assertNull(reminderAlarm());
        assertEquals(0, notifications());
        assertFalse(row("약국").findViewById(R.id.layout_alarm).isShown());
    }

    @Test
    public void aFiredReminderOpensTheListsRingScreen() throws Exception {
        launch();
        addList("세탁소");
        menu("세탁소", R.string.set_alarm);
        pickDay(1);
        reminderAlarm().send();
        idle();

        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(DoneAlarmShoppingBasketActivity.class.getName(), ring.getComponent().getClassName());
        DoneAlarmShoppingBasketActivity screen = Robolectric.buildActivity(DoneAlarmShoppingBasketActivity.class, ring).setup().get();
        assertEquals("세탁소", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(BasketStore.findBasketById(realm(), idOf("세탁소")).hasAlarm());
        assertEquals(0, notifications());
        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    private void bought(long basketId, String name, double quantity, double unitPrice) {
        ItemStore.addItemToBasket(realm(), basketId, name);
        ShoppingItem item = ItemStore.findItemsByBasket(realm(), basketId).get(0);
        ItemStore.updateItem(realm(), item, name, quantity, "개", unitPrice, quantity * unitPrice);
        ItemStore.completeItem(realm(), item);
    }

    @Test
    public void statisticsSumWhatWasBoughtInCompletedLists() {
        launch();
        addList("1주");
        bought(idOf("1주"), "우유", 2, 1500);
        bought(idOf("1주"), "사과", 1, 2000);
        menu("1주", R.string.complete_shopping);
        addList("2주");
        bought(idOf("2주"), "우유", 1, 1500);
        menu("2주", R.string.complete_shopping);
        addList("3주");
        bought(idOf("3주"), "수박", 1, 20000);

        tab(R.id.navigation_statistic);
        View milk = row("우유");
        assertTrue(shows(milk, "1"));
        assertTrue(shows(milk, "3 개"));
        assertTrue(shows(milk, CurrencyUtil.formatCurrency(Locale.getDefault(), 4500)));
        assertTrue(shows(milk, CurrencyUtil.formatCurrency(Locale.getDefault(), 1500)));
        assertTrue(shows(row("사과"), "2"));
        assertNull(row("수박"));
        assertFalse(main.findViewById(R.id.layout_empty_msg).isShown());
    }

    @Test
    public void everyFifthLaunchAsksForAReview() {
        app.getSharedPreferences("shoppingMemo", Context.MODE_PRIVATE).edit().putLong("keyLoginCount", 5).commit();
        launch();
        assertTrue(dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        assertTrue(app.getSharedPreferences("shoppingMemo", Context.MODE_PRIVATE).getBoolean("keyWrittenReview", false));
        assertEquals(6, app.getSharedPreferences("shoppingMemo", Context.MODE_PRIVATE).getLong("keyLoginCount", 0));
    }

    @Test
    public void leavingTheTwelfthLaunchShowsTheInterstitialIfItFilled() {
        // The interstitial's events reach the app only as AdLogger lines, written while DEBUG is set.
        BaseApplication.DEBUG = true;
        // {launch, fill, events after leaving}: displayed and dismissed, or nothing shown.
        for (int[] c : new int[][]{{12, 1, 2}, {12, 0, 0}, {11, 1, 0}}) {
            app.getSharedPreferences("shoppingMemo", Context.MODE_PRIVATE).edit().putLong("keyLoginCount", c[0]).commit();
            InterstitialAd.fillForTest = c[1] == 1;
            launch();
            int before = ShadowLog.getLogsForTag("AdLogger").size();
            main.onBackPressed();
            idle();
            assertEquals(Arrays.toString(c), c[2], ShadowLog.getLogsForTag("AdLogger").size() - before);
        }
    }

    @Test
    public void theInterstitialIsReadyOnlyOnceLoadedAndReportsANoFill() {
        final int[] failed = {0};
        FacebookAdLoader loader = new FacebookAdLoader(app, new FacebookAdLoader.LoaderListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        });
        loader.loadAd(AppAds.interstitialEntry(app));
        idle();
        assertEquals(1, failed[0]);

        InterstitialAd.fillForTest = true;
        loader.loadAd(AppAds.interstitialEntry(app));
        assertFalse(loader.isReady());
        idle();
        assertTrue(loader.isReady());
    }
}
