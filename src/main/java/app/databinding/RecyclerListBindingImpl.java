/*
 * Binds a relative layout that wraps a recycler list and has no variables. mapBindings fills a
 * 2-slot array, and the constructor passes the list to the base class and keeps the root layout. A
 * dirty flag tracks one pending rebind, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

/**
 * Extends RecyclerListBinding, whose constructor drops the list. The list view is kept only in
 * the bindings array.
 */
public class RecyclerListBindingImpl extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout, so the list takes slot 1.
        sViewsWithIds.put(R.id.rv_list, 1);
    }
    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root layout from slot 0, held only by this class.
     */
    private final RelativeLayout rootLayout;

    public RecyclerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root plus the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapping has found it.
        this.rootLayout.setTag(null);

        // Registers this binding as the root view's tag, then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag used; any nonzero value counts as pending.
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
