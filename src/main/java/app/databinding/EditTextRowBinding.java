/*
 * Concrete EditTextLayoutBinding for a RelativeLayout root holding one EditText found by the id
 * edit_shopping_cart_name. The public constructor lets mapBindings fill a two-slot array, and the
 * private one passes slot 1 up as editText, clears the root's tag and records this binding on the
 * root. A single dirty flag tracks whether a rebind is pending, and executeBindings() just clears
 * it, because the layout binds no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class EditTextRowBinding extends EditTextLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only one id is mapped, to slot 1; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_shopping_cart_name, 1);
    }
    private final RelativeLayout rootLayout;

    public EditTextRowBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: root at 0, the EditText at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditTextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag mapBindings matched on, so the root carries only the binding stored by
        // setRootTag().
        this.rootLayout.setTag(null);
        setRootTag(root);
        // By this point mDirtyFlags has gone from its initializer value -1 to 1 here, and a rebind
        // is requested.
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
