/*
 * Binds the shopping baskets screen, whose root frame holds two included layouts beside a recycler
 * list. mapBindings builds a 4-slot array and also creates a binding for each include. The
 * constructor passes these on. executeBindings, hasPendingBindings and invalidateAll handle this
 * binding's own flag and then forward to both nested bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class ShoppingBasketsBindingImpl extends ShoppingBasketsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes are direct children of the root in slot 0 and take slots 1 and 2; the list
        // found by id takes slot 3.
        sIncludes.setIncludes(
            0, new String[]{"layout_shopping_baskets_empty_msg", "layout_complete_basket_loading"},
            new int[]{1, 2},
            new int[]{R.layout.layout_shopping_baskets_empty_msg, R.layout.layout_complete_basket_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 3);
    }
    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ShoppingBasketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShoppingBasketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per nested binding.
        super(bindingComponent, root, 2
            , (app.databinding.LinearContainerBinding) bindings[1]
            , (app.databinding.LottieLayoutBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootFrame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
        // Each nested binding runs only if it has pending work.
        ViewDataBinding.executeBindingsOn(emptyBasketsInclude);
        ViewDataBinding.executeBindingsOn(loadingInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either include still has work; the first include found
        // pending returns early.
        if (emptyBasketsInclude.hasPendingBindings()) {
            return true;
        }
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is one bit above the two low bits that match the local field count of 2; any
            // nonzero value counts as pending.
            mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated too, so the scheduled rebind reaches them.
        emptyBasketsInclude.invalidateAll();
        loadingInclude.invalidateAll();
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
