package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

/**
 * Binding for the item edit form: name, quantity, unit, unit price and total. There are no
 * variables, so a rebind only clears the flag.
 */
public class ItemFormViewBinding extends ViewDataBinding {
    public final EditText editItemName;
    public final EditText editQuantity;
    public final EditText editQuantityUnit;
    public final EditText editUnitPrice;
    public final EditText editTotalAmount;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edit_item_name, 1);
        sViewsWithIds.put(R.id.edit_quantity, 2);
        sViewsWithIds.put(R.id.edit_quantity_unit, 3);
        sViewsWithIds.put(R.id.edit_unit_price, 4);
        sViewsWithIds.put(R.id.edit_total_amount, 5);
    }

    public ItemFormViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    private ItemFormViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        editItemName = (EditText) bindings[1];
        editQuantity = (EditText) bindings[2];
        editQuantityUnit = (EditText) bindings[3];
        editUnitPrice = (EditText) bindings[4];
        editTotalAmount = (EditText) bindings[5];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
