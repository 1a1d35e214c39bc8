/*
 * Binds a statistic row that has no variables. mapBindings collects the card root and eight views
 * found by id into a 9-slot array. The constructor passes eight of them to the base class and
 * keeps the card itself, and a dirty flag tracks the single pending rebind that executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class ListItemStatisticBindingImpl extends ListItemStatisticBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The relative layout is slot 1, not 0, because slot 0 is the card that wraps it.
        sViewsWithIds.put(R.id.layout_root, 1);
        sViewsWithIds.put(R.id.layout_amount, 2);
        sViewsWithIds.put(R.id.tv_quantity, 3);
        sViewsWithIds.put(R.id.tv_avg_amount, 4);
        sViewsWithIds.put(R.id.tv_total_amount, 5);
        sViewsWithIds.put(R.id.layout_amount_title, 6);
        sViewsWithIds.put(R.id.tv_rank, 7);
        sViewsWithIds.put(R.id.tv_item_name, 8);
    }
    /**
     * All bits set, so the row counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The card at the root of the layout; only this class holds it.
     */
    private final androidx.cardview.widget.CardView rootCard;

    public ListItemStatisticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root card plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemStatisticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order; for example, slot 4 (tv_avg_amount)
        // is passed as the average amount text and slot 5 as the total.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the card's tag once mapping has located it.
        this.rootCard.setTag(null);
        
        // Registers this binding as the root view's tag.
        setRootTag(root);
        // Schedules the first rebind.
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
