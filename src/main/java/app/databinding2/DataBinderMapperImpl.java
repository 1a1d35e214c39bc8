/*
 * Picks the data binding class for an inflated layout. A static SparseIntArray maps each
 * registered R.layout id to an index from 1 to 33. getDataBinder switches on that index, checks
 * the root view's tag against one exact expected string and constructs the matching binding on the
 * view, throwing when the tag is absent or differs. Unregistered layouts yield null. getLayoutId
 * goes the other way, from a tag back to a registered layout id through reflection on R.layout,
 * and convertBrIdToString names the variable ids; the table and the switch must be kept in step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddItemBinding;
import app.databinding.AppInfoBinding;
import app.databinding.BannerContentBinding;
import app.databinding.BannerFrameBinding;
import app.databinding.BasketDialogViewBinding;
import app.databinding.ColorItemBindingImpl;
import app.databinding.DatePickerTimePickerBindingImpl;
import app.databinding.EditTextRowBinding;
import app.databinding.EmptyListBinding;
import app.databinding.ItemCardViewBinding;
import app.databinding.ItemDeleteBinding;
import app.databinding.ItemFormViewBinding;
import app.databinding.LicenseBinding;
import app.databinding.LinearContainerViewBinding;
import app.databinding.LinearRootViewBinding;
import app.databinding.ListContentBinding;
import app.databinding.ListItemShoppingBasketsBindingImpl;
import app.databinding.ListItemStatisticBindingImpl;
import app.databinding.LottieAnimationBinding;
import app.databinding.MainBinding;
import app.databinding.MainContentBindingImpl;
import app.databinding.RecyclerFrameBinding;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.RemoveAdsBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.SetCurrencySymbolBindingImpl;
import app.databinding.ShoppingBasketsBindingImpl;
import app.databinding.ShoppingItemBinding;
import app.databinding.ShoppingListBindingImpl;
import app.databinding.SortBasketBindingImpl;

import com.kittoboy.shoppingmemo.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so the indices start at 1 and 0 stands for
     * an unregistered layout; 33 is only the initial capacity, which equals the number of entries
     * put below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(33);

    static {
        // Each index here must equal the switch case in getDataBinder that handles the same
        // layout; adding a layout needs a put with the next free index (34) and a matching case,
        // otherwise the lookup finds the index, no case handles it and the method returns null.
        layoutIds.put(R.layout.activity_choose_theme_color, 1);
        layoutIds.put(R.layout.activity_done_alarm_by_shopping_basket, 2);
        layoutIds.put(R.layout.activity_item_list, 3);
        layoutIds.put(R.layout.activity_license_info, 4);
        layoutIds.put(R.layout.activity_main, 5);
        layoutIds.put(R.layout.activity_remove_ads, 6);
        layoutIds.put(R.layout.activity_set_app_theme, 7);
        layoutIds.put(R.layout.activity_set_currency_symbol, 8);
        layoutIds.put(R.layout.activity_settings, 9);
        layoutIds.put(R.layout.activity_sort_basket, 10);
        layoutIds.put(R.layout.activity_sort_item_list, 11);
        layoutIds.put(R.layout.dialog_copy_basket, 12);
        layoutIds.put(R.layout.dialog_date_time_picker, 13);
        layoutIds.put(R.layout.dialog_shopping_basket, 14);
        layoutIds.put(R.layout.dialog_shopping_item, 15);
        layoutIds.put(R.layout.fragment_app_info, 16);
        layoutIds.put(R.layout.fragment_complete_baskets, 17);
        layoutIds.put(R.layout.fragment_item_input, 18);
        layoutIds.put(R.layout.fragment_item_list, 19);
        layoutIds.put(R.layout.fragment_manage_items, 20);
        layoutIds.put(R.layout.fragment_shopping_baskets, 21);
        layoutIds.put(R.layout.fragment_sort_basket, 22);
        layoutIds.put(R.layout.fragment_sort_item_list, 23);
        layoutIds.put(R.layout.fragment_statistic, 24);
        layoutIds.put(R.layout.layout_complete_basket_loading, 25);
        layoutIds.put(R.layout.layout_complete_baskets_empty_msg, 26);
        layoutIds.put(R.layout.layout_shopping_baskets_empty_msg, 27);
        layoutIds.put(R.layout.list_item_complete_baskets, 28);
        layoutIds.put(R.layout.list_item_items, 29);
        layoutIds.put(R.layout.list_item_manage_items, 30);
        layoutIds.put(R.layout.list_item_shopping_baskets, 31);
        layoutIds.put(R.layout.list_item_statistic, 32);
        layoutIds.put(R.layout.list_item_theme_color, 33);
    }

    /**
     * Takes the root view of an inflated layout with its R.layout id and returns the binding that
     * matches both, or null for an id missing from layoutIds.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id never put into layoutIds gives 0 here, so every check is skipped and the
        // method returns null without reading the view.
        int layoutIndex = layoutIds.get(layoutId);
        if (layoutIndex > 0) {
            // The tag names the layout folder and file, for example "layout/activity_main_0", and
            // decides which binding is built.
            Object tag = view.getTag();
            if (tag == null) {
                // A registered layout whose root has no tag cannot be matched, so this throws
                // instead of returning null; a null tag on an unregistered layout never reaches
                // this point.
                throw new RuntimeException("view must have a tag");
            } else {
                // Every case either returns a binding or throws, so no case falls through to the
                // next one.
                switch(layoutIndex) {
                    case 1:
                        if ("layout/activity_choose_theme_color_0".equals(tag)) {
                            // RecyclerFrameBinding is also built for fragment_sort_item_list in
                            // case 23, so a change to how it is constructed affects both layouts.
                            return new RecyclerFrameBinding(component, view);
                        }

                        // The tag must match exactly: a tag such as
                        // "layout-land/activity_choose_theme_color_0" is not accepted and ends in
                        // this exception, whose message carries the received tag.
                        throw new IllegalArgumentException("The tag for activity_choose_theme_color is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_done_alarm_by_shopping_basket_0".equals(tag)) {
                            return new BasketDialogViewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_done_alarm_by_shopping_basket is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_item_list_0".equals(tag)) {
                            // BannerFrameBinding also serves activity_sort_item_list in case 11.
                            return new BannerFrameBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_item_list is invalid. Received: " + tag);
                    case 4:
                        if ("layout/activity_license_info_0".equals(tag)) {
                            return new LicenseBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_license_info is invalid. Received: " + tag);
                    // Example: a root inflated from activity_main carries
                    // "layout/activity_main_0", layoutIds gives 5, and this branch returns a
                    // MainBinding.
                    case 5:
                        if ("layout/activity_main_0".equals(tag)) {
                            return new MainBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                    case 6:
                        if ("layout/activity_remove_ads_0".equals(tag)) {
                            return new RemoveAdsBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_remove_ads is invalid. Received: " + tag);
                    case 7:
                        if ("layout/activity_set_app_theme_0".equals(tag)) {
                            // activity_set_app_theme is bound with MainContentBindingImpl; binding
                            // class names here do not follow layout names, so a layout's binding
                            // class has to be looked up in this switch.
                            return new MainContentBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_set_app_theme is invalid. Received: " + tag);
                    case 8:
                        if ("layout/activity_set_currency_symbol_0".equals(tag)) {
                            return new SetCurrencySymbolBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_set_currency_symbol is invalid. Received: " + tag);
                    case 9:
                        if ("layout/activity_settings_0".equals(tag)) {
                            return new SettingsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                    case 10:
                        if ("layout/activity_sort_basket_0".equals(tag)) {
                            return new BannerContentBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_sort_basket is invalid. Received: " + tag);
                    case 11:
                        if ("layout/activity_sort_item_list_0".equals(tag)) {
                            return new BannerFrameBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_sort_item_list is invalid. Received: " + tag);
                    case 12:
                        if ("layout/dialog_copy_basket_0".equals(tag)) {
                            // EditTextRowBinding is shared with dialog_shopping_basket in case 14.
                            return new EditTextRowBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for dialog_copy_basket is invalid. Received: " + tag);
                    case 13:
                        // Its folder variants all share one shape and one binding class.
                        // Tags are compared exactly, so the order of these checks does not change
                        // the result.
                        if ("layout-v23/dialog_date_time_picker_0".equals(tag)) {
                            return new DatePickerTimePickerBindingImpl(component, view);
                        } else if ("layout-v21/dialog_date_time_picker_0".equals(tag)) {
                            return new DatePickerTimePickerBindingImpl(component, view);
                        } else if ("layout/dialog_date_time_picker_0".equals(tag)) {
                            return new DatePickerTimePickerBindingImpl(component, view);
                        } else {
                            // A tag from any folder other than the three checked above, or naming
                            // a different file, ends here.
                            throw new IllegalArgumentException("The tag for dialog_date_time_picker is invalid. Received: " + tag);
                        }
                    case 14:
                        if ("layout/dialog_shopping_basket_0".equals(tag)) {
                            return new EditTextRowBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for dialog_shopping_basket is invalid. Received: " + tag);
                    case 15:
                        if ("layout/dialog_shopping_item_0".equals(tag)) {
                            return new ItemFormViewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for dialog_shopping_item is invalid. Received: " + tag);
                    case 16:
                        if ("layout/fragment_app_info_0".equals(tag)) {
                            return new AppInfoBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_app_info is invalid. Received: " + tag);
                    case 17:
                        if ("layout/fragment_complete_baskets_0".equals(tag)) {
                            return new ListContentBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_complete_baskets is invalid. Received: " + tag);
                    case 18:
                        if ("layout/fragment_item_input_0".equals(tag)) {
                            return new AddItemBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_item_input is invalid. Received: " + tag);
                    case 19:
                        if ("layout/fragment_item_list_0".equals(tag)) {
                            return new ShoppingListBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_item_list is invalid. Received: " + tag);
                    case 20:
                        if ("layout/fragment_manage_items_0".equals(tag)) {
                            // RecyclerListBindingImpl here and RecyclerFrameBinding in case 1 are
                            // separate classes for different layouts and cannot be swapped.
                            return new RecyclerListBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_manage_items is invalid. Received: " + tag);
                    case 21:
                        if ("layout/fragment_shopping_baskets_0".equals(tag)) {
                            return new ShoppingBasketsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_shopping_baskets is invalid. Received: " + tag);
                    case 22:
                        if ("layout/fragment_sort_basket_0".equals(tag)) {
                            // SortBasketBindingImpl is likewise used only for fragment_sort_basket.
                            return new SortBasketBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_sort_basket is invalid. Received: " + tag);
                    case 23:
                        if ("layout/fragment_sort_item_list_0".equals(tag)) {
                            // Second use of RecyclerFrameBinding, next to case 1.
                            return new RecyclerFrameBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_sort_item_list is invalid. Received: " + tag);
                    case 24:
                        if ("layout/fragment_statistic_0".equals(tag)) {
                            return new EmptyListBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_statistic is invalid. Received: " + tag);
                    case 25:
                        if ("layout/layout_complete_basket_loading_0".equals(tag)) {
                            return new LottieAnimationBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for layout_complete_basket_loading is invalid. Received: " + tag);
                    case 26:
                        if ("layout/layout_complete_baskets_empty_msg_0".equals(tag)) {
                            return new LinearRootViewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for layout_complete_baskets_empty_msg is invalid. Received: " + tag);
                    case 27:
                        if ("layout/layout_shopping_baskets_empty_msg_0".equals(tag)) {
                            return new LinearContainerViewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for layout_shopping_baskets_empty_msg is invalid. Received: " + tag);
                    case 28:
                        if ("layout/list_item_complete_baskets_0".equals(tag)) {
                            return new ItemCardViewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for list_item_complete_baskets is invalid. Received: " + tag);
                    case 29:
                        if ("layout/list_item_items_0".equals(tag)) {
                            return new ShoppingItemBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for list_item_items is invalid. Received: " + tag);
                    case 30:
                        if ("layout/list_item_manage_items_0".equals(tag)) {
                            return new ItemDeleteBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for list_item_manage_items is invalid. Received: " + tag);
                    case 31:
                        if ("layout/list_item_shopping_baskets_0".equals(tag)) {
                            return new ListItemShoppingBasketsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for list_item_shopping_baskets is invalid. Received: " + tag);
                    case 32:
                        if ("layout/list_item_statistic_0".equals(tag)) {
                            return new ListItemStatisticBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for list_item_statistic is invalid. Received: " + tag);
                    case 33:
                        if ("layout/list_item_theme_color_0".equals(tag)) {
                            return new ColorItemBindingImpl(component, view);
                        }

                        // Highest registered index; a layout added to the static block needs its
                        // own case after this one.
                        throw new IllegalArgumentException("The tag for list_item_theme_color is invalid. Received: " + tag);
                }
            }
        }

        // Reached when layoutId is unregistered; every index from 1 to 33 has a case that returns
        // or throws, so a registered layout never gets here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // No layout here binds multiple root views; only the tag of a known layout is validated.
        if (view != null && view.length != 0) {
            // Runs only for a non-empty array; a null or empty one skips every check and falls to
            // the null return.
            int layoutIndex = layoutIds.get(layoutId);
            if (layoutIndex > 0) {
                // Only the first root's tag is read; the other views in the array are not checked.
                Object tag = view[0].getTag();
                if (tag == null) {
                    // A registered layout whose first root has no tag throws, the same rule as in
                    // the single-view overload.
                    throw new RuntimeException("view must have a tag");
                }
            }
        }

        // Every path that does not throw ends here, so this overload returns null even for a
        // registered layout with a valid tag.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No binding here uses the adapters library, so there is no mapper to depend on.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new list is returned on each call and it stays empty; 1 is only its initial capacity.
        return result;
    }

    /**
     * Turns a root tag ("layout/list_item_items_0", "layout-v21/...") back into its layout id, or 0
     * for a layout this mapper does not register.
     */
    @Override
    public int getLayoutId(String tag) {
        // Null, a tag without '/', and one not ending in "_0" are rejected, since the name is cut
        // out between the first '/' and that two-character suffix.
        if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // Example: "layout-v21/dialog_date_time_picker_0" gives the field name
            // "dialog_date_time_picker"; getInt(null) reads that static int field of R.layout, so
            // every folder variant maps to the same id.
            int id = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
            // A field that exists in R.layout but was never put into layoutIds still gives 0, so
            // only layouts that getDataBinder handles are returned.
            return layoutIds.get(id) > 0 ? id : 0;
        } catch (ReflectiveOperationException e) {
            // A missing R.layout field of that name, or one that cannot be read, gives 0 instead
            // of an exception.
            return 0;
        }
    }

    /**
     * Names of the variable ids the bindings use: presenter 1 (AppInfoBinding), activity 2.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is named "_all"; the others must agree with the variable ids the binding classes
        // use.
        switch (localId) {
            case 0:
                return "_all";
            case 1:
                return "presenter";
            case 2:
                return "activity";
        }
        // Any id outside 0 to 2 has no name and gives null.
        return null;
    }
}
