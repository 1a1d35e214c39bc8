/*
 * Concrete RecyclerLayoutBinding for a layout whose root view is itself a RecyclerView. No view is
 * looked up by id, so mapBindings yields a one-slot array that holds only the root, and the
 * constructor passes it up as recyclerView. It then clears that view's tag, attaches this binding
 * to the root and marks itself dirty. A binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerFrameBinding extends RecyclerLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the layout maps no child view by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public RecyclerFrameBinding(DataBindingComponent bindingComponent, View root) {
        // 1 slot, holding only the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // The RecyclerView is the root, so clearing its tag removes the tag mapBindings matched
        // on.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // mDirtyFlags goes from -1 to 1 here, and the first rebind is requested.
        invalidateAll();
    }

    /**
     * Set to all ones so hasPendingBindings() reports pending work before the first pass.
     */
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
