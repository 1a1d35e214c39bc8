/*
 * Binds the shopping list screen, which has no variables. mapBindings fills a 6-slot array with
 * the root frame and five views found by id. The constructor passes the five views to the base
 * class and keeps the frame. A dirty flag tracks one pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;

public class ShoppingListBindingImpl extends ShoppingListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root frame, so the ids take slots 1 to 5.
        sViewsWithIds.put(R.id.layout_total, 1);
        sViewsWithIds.put(R.id.tv_quantity, 2);
        sViewsWithIds.put(R.id.tv_total_amount, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
        sViewsWithIds.put(R.id.layout_shopping_items_empty_msg, 5);
    }

    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout rootFrame;

    public ShoppingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root frame plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShoppingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order: 5 (empty message), 1 (total layout), 4 (list), 2
        // (quantity), then 3 (total amount).
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (RelativeLayout) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the frame's tag once mapping has found it.
        this.rootFrame.setTag(null);

        // Registers this binding as the root view's tag, then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No view is set; clearing the flag ends the pending rebind.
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
