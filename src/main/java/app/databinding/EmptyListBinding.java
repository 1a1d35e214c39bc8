/*
 * Concrete EmptyListLayoutBinding for a FrameLayout root containing a RecyclerView (rv_list) and a
 * LinearLayout (layout_empty_msg). mapBindings gathers the root and both children into a
 * three-slot array, and the private constructor passes the children to the parent as
 * emptyMessageLayout and recyclerView. It then clears the root tag, attaches this binding to the
 * root and marks itself dirty. With no variables, a binding pass only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;

public class EmptyListBinding extends EmptyListLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rv_list takes slot 1 and layout_empty_msg slot 2.
        sViewsWithIds.put(R.id.rv_list, 1);
        sViewsWithIds.put(R.id.layout_empty_msg, 2);
    }
    private final FrameLayout rootLayout;

    public EmptyListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus the two mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 1 because the parent takes the empty-message layout first
        // and the list second.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        // Slot 0 is the root, cast to the FrameLayout the layout declares.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Turns the initial -1 into 1 and requests the first pass.
        invalidateAll();
    }

    /**
     * -1 keeps hasPendingBindings() true until executeBindings() clears the flags.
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
