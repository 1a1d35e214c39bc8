/*
 * Binds an add-item row layout that has no variables, so its binding only tracks whether a rebind
 * is pending. The public constructor lets mapBindings collect four views into an array by slot.
 * The private constructor hands them to BaseAddItemBinding in that class's argument order.
 * invalidateAll then marks the binding dirty and schedules a pass of executeBindings, which only
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.common.view.AutoCompleteEditText;

public class AddItemBinding extends BaseAddItemBinding {
    /**
     * All bits are set, so hasPendingBindings reports true until the first executeBindings; the
     * constructor's invalidateAll replaces the value with 1.
     */
    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.iv_add_item, 2);
        sViewsWithIds.put(R.id.edit_item_name, 3);
    }

    public AddItemBinding(DataBindingComponent bindingComponent,
                      View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private AddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and slots 1 to 3 come from sViewsWithIds (divider, add icon, name
        // field); they are reordered here to match the base constructor's divider, field, icon,
        // root order.
        super(bindingComponent, root, 0, (View) bindings[1], (AutoCompleteEditText) bindings[3],
                (ImageView) bindings[2], (RelativeLayout) bindings[0]);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
