/*
 * Binds the main screen's content: a constraint layout root holding a linear layout with five
 * included row layouts, plus a banner frame found by id. mapBindings builds an 8-slot array and
 * also creates a binding for each include. The constructor hands these to the base class.
 * executeBindings, hasPendingBindings and invalidateAll each handle this binding's own flag and
 * then forward to all five nested bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class MainContentBindingImpl extends MainContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 8 matches the bindings array length passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The includes sit inside the view in slot 1 and take slots 2 to 6 in listed order;
        // list_item_items appears twice, so two separate bindings of the same layout are made.
        sIncludes.setIncludes(
            1, new String[]{"list_item_shopping_baskets", "list_item_complete_baskets", "list_item_items", "list_item_items", "list_item_statistic"},
            new int[]{2, 3, 4, 5, 6},
            new int[]{R.layout.list_item_shopping_baskets, R.layout.list_item_complete_baskets, R.layout.list_item_items, R.layout.list_item_items, R.layout.list_item_statistic});
        sViewsWithIds = new SparseIntArray();
        // The banner frame is the only view found by id and takes the last slot.
        sViewsWithIds.put(R.id.bannerContainer, 7);
    }
    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final LinearLayout contentLayout;

    public MainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one per included binding. The banner container is in
        // slot 7, and the two item includes are slot 4 (first) and slot 5 (second), in include
        // order.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[7]
            , (app.databinding.BaseShoppingItemBinding) bindings[4]
            , (app.databinding.ItemCardBinding) bindings[3]
            , (app.databinding.BaseProgressCardBinding) bindings[2]
            , (app.databinding.BaseShoppingItemBinding) bindings[5]
            , (app.databinding.ListItemStatisticBinding) bindings[6]
            );
        // The root constraint layout from slot 0 and the content layout from slot 1 are held only
        // here, and their tags are cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        
        // Registers this binding as the root view's tag, then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing is bound on this layout's own views, so the rest of the method only runs
                // pending work in each include.
                mDirtyFlags = 0x0L;
        }
        // executeBindingsOn skips a nested binding that has nothing pending.
        ViewDataBinding.executeBindingsOn(shoppingBasketsInclude);
        ViewDataBinding.executeBindingsOn(completeBasketsInclude);
        ViewDataBinding.executeBindingsOn(itemsSecondInclude);
        ViewDataBinding.executeBindingsOn(itemsFirstInclude);
        ViewDataBinding.executeBindingsOn(statisticInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first include with work pending; the order only decides which checks are
        // skipped.
        if (shoppingBasketsInclude.hasPendingBindings()) {
            return true;
        }
        if (completeBasketsInclude.hasPendingBindings()) {
            return true;
        }
        if (itemsSecondInclude.hasPendingBindings()) {
            return true;
        }
        if (itemsFirstInclude.hasPendingBindings()) {
            return true;
        }
        if (statisticInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is one bit above the five low bits that match the local field count of 5; any
            // nonzero value counts as pending.
            mDirtyFlags = 0x20L;
        }
        // Each include is invalidated too, so the full rebind reaches every nested row.
        shoppingBasketsInclude.invalidateAll();
        completeBasketsInclude.invalidateAll();
        itemsSecondInclude.invalidateAll();
        itemsFirstInclude.invalidateAll();
        statisticInclude.invalidateAll();
        // Requested after all flags are set, so the scheduled executeBindings sees them.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field or variable is registered, so no change reaches this binding.
        return false;
    }
}
