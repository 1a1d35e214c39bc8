package com.kittoboy.shoppingmemo.shopping.items.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.common.view.AutoCompleteEditText;
import com.kittoboy.shoppingmemo.main.MainActivity;
import com.kittoboy.shoppingmemo.main.SplashActivity;
import com.kittoboy.shoppingmemo.main.SplashActivityTest;
import com.kittoboy.shoppingmemo.shopping.baskets.activity.SortBasketActivity;

import app.shopping.adapter.ItemAdapter;
import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import app.shopping.service.BasketStore;
import app.shopping.service.ItemStore;
import app.util.CurrencyUtil;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {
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

    private static long newList(Realm realm, String name, String... items) {
        BasketStore.createBasket(realm, name);
        long id = BasketStore.findLatestBasket(realm).getId();
        for (String item : items) ItemStore.addItemToBasket(realm, id, item);
        return id;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The main screen, opened as the launcher opens it. */
    private static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivityTest.launcherIntent()).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the list from its row in the main screen's active or completed tab. */
    private static ItemListActivity openList(String name, boolean active) {
        MainActivity main = launch();
        main.findViewById(active ? R.id.navigation_baskets : R.id.navigation_complete_baskets).performClick();
        idle();
        ViewGroup rows = main.findViewById(R.id.rv_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i), root = row.findViewById(R.id.layout_root);
            if (row.isShown() && shows(row, name)) (root != null ? root : row).performClick();
        }
        ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    private static List<String> shown(ItemListActivity activity) {
        ItemAdapter adapter = (ItemAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getItemName());
        return names;
    }

    private static View row(ItemListActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(ItemListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void typeAndAdd(ItemListActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_item_name)).setText(text);
        activity.findViewById(R.id.iv_add_item).performClick();
        idle();
    }

    @Test
    public void addsItemsBySuggestionAndByNameRefusingBlankAndDuplicates() throws Exception {
        ItemStore.addItemToBasket(realm, newList(realm, "지난 장보기"), "우유");
        newList(realm, "마트");
        ItemListActivity activity = openList("마트", true);
        assertEquals("마트", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_shopping_items_empty_msg).getVisibility());

        // Initial consonants suggest the earlier name; picking it fills the field.
        AutoCompleteEditText edit = activity.findViewById(R.id.edit_item_name);
        edit.requestFocus();
        edit.setText("ㅇㅇ");
        for (int i = 0; i < 300 && edit.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, edit.getAdapter().getCount());
        edit.showDropDown(); // Robolectric's window reports GONE while filtering, so the list is opened here
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        suggestions.performItemClick(null, 0, 0);
        assertEquals("우유", edit.getText().toString());
        activity.findViewById(R.id.iv_add_item).performClick();
        idle();
        assertEquals("", edit.getText().toString());

        typeAndAdd(activity, "  ");
        assertEquals(context.getString(R.string.warning_empty_item_name), ShadowToast.getTextOfLatestToast());
        typeAndAdd(activity, "우유");
        assertEquals(context.getString(R.string.warning_item_exists), ShadowToast.getTextOfLatestToast());
        typeAndAdd(activity, "계란");

        assertEquals(List.of("계란", "우유"), shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_shopping_items_empty_msg).getVisibility());
        assertEquals(context.getString(R.string.bought_count, 0, 2), text(activity, R.id.tv_quantity));
    }

    @Test
    public void marksBoughtEditsSearchesAndDeletes() {
        newList(realm, "마트", "우유", "계란");
        ItemListActivity activity = openList("마트", true);

        // Edit 우유 (the second row): quantity and unit price give the total.
        row(activity, 1, 0).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_quantity)).setText("2");
        ((EditText) dialog.findViewById(R.id.edit_unit_price)).setText("1500");
        assertEquals("3000", ((EditText) dialog.findViewById(R.id.edit_total_amount)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShoppingItem milk = ItemStore.findAllItemsSortedByName(realm).where().equalTo("itemName", "우유").findFirst();
        assertEquals(2, milk.getQuantity(), 0);
        assertEquals(3000, milk.getTotalAmount(), 0);

        // Bought: counted and added to the total, moved below the rest.
        row(activity, 1, R.id.layout_bought).performClick();
        idle();
        assertEquals(context.getString(R.string.bought_count, 1, 2), text(activity, R.id.tv_quantity));
        assertEquals(CurrencyUtil.formatCurrency(Locale.getDefault(), 3000), text(activity, R.id.tv_total_amount));

        // Search from the menu's search field.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_item_reorder).isVisible());
        MenuItem search = menu.findItem(R.id.menu_item_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("계", true);
        idle();
        assertEquals(List.of("계란"), shown(activity));
        ((SearchView) search.getActionView()).setQuery("", false);
        idle();
        assertEquals(List.of("계란", "우유"), shown(activity));

        // Delete 계란 through the row's context menu and the confirmation.
        row(activity, 0, 0).performLongClick();
        idle();
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        ListView menuList = ((android.app.AlertDialog) menuDialog).getListView();
        menuList.performItemClick(null, 0, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("우유"), shown(activity));
        assertEquals(context.getString(R.string.bought_count, 1, 1), text(activity, R.id.tv_quantity));
    }

    @Test
    public void aCompletedListOpensReadOnly() {
        long id = newList(realm, "지난 장보기", "우유");
        BasketStore.completeBasket(realm, id);
        ItemListActivity activity = openList("지난 장보기", false);
        assertNull(activity.findViewById(R.id.edit_item_name));
        assertEquals(List.of("우유"), shown(activity));
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_item_reorder).isVisible());
    }

    /** Presses the first row's handle and drags it one and a half rows down. */
    private static void dragFirstRowDown(Activity activity, int handleId) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.layout_content)).getChildAt(0);
        View row = list.getChildAt(0);
        View handle = row.findViewById(handleId);
        int[] listAt = new int[2], handleAt = new int[2];
        list.getLocationInWindow(listAt);
        handle.getLocationInWindow(handleAt);
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 0.15f * i, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        idle();
    }

    private List<String> activeLists() {
        List<String> names = new ArrayList<>();
        for (ShoppingBasket basket : BasketStore.findUncompletedBaskets(realm)) names.add(basket.getName());
        return names;
    }

    @Test
    public void reorderedListsAndItemsKeepTheirOrderAfterReopening() {
        newList(realm, "마트");
        newList(realm, "약국");
        newList(realm, "시장", "우유", "계란", "두부");
        assertEquals(List.of("시장", "약국", "마트"), activeLists());

        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_item_reorder_baskets);
        ActivityController<SortBasketActivity> lists = Robolectric.buildActivity(SortBasketActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        dragFirstRowDown(lists.get(), R.id.iv_sort);
        lists.pause().stop().destroy();
        assertEquals(List.of("약국", "시장", "마트"), activeLists());

        ItemListActivity items = openList("시장", true);
        assertEquals(List.of("두부", "계란", "우유"), shown(items));
        shadowOf(items).clickMenuItem(R.id.menu_item_reorder);
        Intent sort = shadowOf(items).getNextStartedActivity();
        ActivityController<SortItemListActivity> sorter = Robolectric.buildActivity(SortItemListActivity.class, sort).setup();
        idle();
        dragFirstRowDown(sorter.get(), R.id.layout_bought);
        sorter.pause().stop().destroy();

        assertEquals(List.of("계란", "두부", "우유"), shown(openList("시장", true)));
    }
}
