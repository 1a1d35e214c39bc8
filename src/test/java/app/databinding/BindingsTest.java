package app.databinding;

import static com.kittoboy.shoppingmemo.appinfo.AppInfoScreensTest.bindingOf;
import static com.kittoboy.shoppingmemo.appinfo.AppInfoScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.settings.activity.SetCurrencySymbolActivity;
import com.kittoboy.shoppingmemo.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private static final Object[][] LAYOUTS = {
        {R.layout.activity_choose_theme_color, RecyclerFrameBinding.class},
        {R.layout.activity_done_alarm_by_shopping_basket, BasketDialogViewBinding.class},
        {R.layout.activity_item_list, BannerFrameBinding.class},
        {R.layout.activity_license_info, LicenseBinding.class},
        {R.layout.activity_main, MainBinding.class},
        {R.layout.activity_remove_ads, RemoveAdsBinding.class},
        {R.layout.activity_set_app_theme, MainContentBindingImpl.class},
        {R.layout.activity_set_currency_symbol, SetCurrencySymbolBindingImpl.class},
        {R.layout.activity_settings, SettingsBindingImpl.class},
        {R.layout.activity_sort_basket, BannerContentBinding.class},
        {R.layout.activity_sort_item_list, BannerFrameBinding.class},
        {R.layout.dialog_copy_basket, EditTextRowBinding.class},
        {R.layout.dialog_date_time_picker, DatePickerTimePickerBindingImpl.class},
        {R.layout.dialog_shopping_basket, EditTextRowBinding.class},
        {R.layout.dialog_shopping_item, ItemFormViewBinding.class},
        {R.layout.fragment_app_info, AppInfoBinding.class},
        {R.layout.fragment_complete_baskets, ListContentBinding.class},
        {R.layout.fragment_item_input, AddItemBinding.class},
        {R.layout.fragment_item_list, ShoppingListBindingImpl.class},
        {R.layout.fragment_manage_items, RecyclerListBindingImpl.class},
        {R.layout.fragment_shopping_baskets, ShoppingBasketsBindingImpl.class},
        {R.layout.fragment_sort_basket, SortBasketBindingImpl.class},
        {R.layout.fragment_sort_item_list, RecyclerFrameBinding.class},
        {R.layout.fragment_statistic, EmptyListBinding.class},
        {R.layout.layout_complete_basket_loading, LottieAnimationBinding.class},
        {R.layout.layout_complete_baskets_empty_msg, LinearRootViewBinding.class},
        {R.layout.layout_shopping_baskets_empty_msg, LinearContainerViewBinding.class},
        {R.layout.list_item_complete_baskets, ItemCardViewBinding.class},
        {R.layout.list_item_items, ShoppingItemBinding.class},
        {R.layout.list_item_manage_items, ItemDeleteBinding.class},
        {R.layout.list_item_shopping_baskets, ListItemShoppingBasketsBindingImpl.class},
        {R.layout.list_item_statistic, ListItemStatisticBindingImpl.class},
        {R.layout.list_item_theme_color, ColorItemBindingImpl.class},
    };

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Dark_SkyBlue));

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithEveryField() throws Exception {
        for (Object[] row : LAYOUTS) {
            int layout = (Integer) row[0];
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertEquals(name, row[1], binding.getClass());
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Field f : binding.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getDeclaringClass().getPackage() == getClass().getPackage()) {
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
            binding.executePendingBindings();
            assertFalse(name, binding.hasPendingBindings());
            // A view inflated without data binding is bound by its root tag alone.
            assertEquals(name, row[1], DataBindingUtil.bind(inflater.inflate(layout, null)).getClass());
        }
    }

    @Test
    public void theThemePreviewsItemIncludesFollowTheLayoutOrder() {
        MainContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_set_app_theme, null, false);
        ViewGroup content = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0);
        assertSame(content.getChildAt(2), binding.itemsFirstInclude.getRoot());
        assertSame(content.getChildAt(3), binding.itemsSecondInclude.getRoot());
    }

    @Test
    public void screensAttachTheirHandlersThroughTheBindingVariable() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        SettingsBinding settingsBinding = bindingOf(settings);
        assertTrue(settingsBinding.appThemeMenu.hasOnClickListeners());
        settingsBinding.currencySymbolMenu.performClick();
        started(settings, SetCurrencySymbolActivity.class);

        SetCurrencySymbolActivity currency = Robolectric.setupActivity(SetCurrencySymbolActivity.class);
        SetCurrencySymbolBinding currencyBinding = bindingOf(currency);
        currencyBinding.languageButton.performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(currency).getNextStartedActivity().getAction());
    }
}
