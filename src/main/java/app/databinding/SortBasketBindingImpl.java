/*
 * Binds a layout whose root view is a RecyclerView, passing it to SortBasketBinding. mapBindings
 * finds only the root, in slot 0 of a one-slot array, because no ids are mapped. The constructor
 * clears that view's tag, stores this binding on the root and marks itself dirty.
 * executeBindings() just resets the flag, as the layout declares no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SortBasketBindingImpl extends SortBasketBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public SortBasketBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, since the root is the only view collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SortBasketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // recyclerView is the parent's field, filled by the super call with the root view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Overwrites the initializer value -1 with 1 and requests the first pass.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit, then requestRebind() requests a rebind.
                mDirtyFlags = 0x1L;
        }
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
