/*
 * Binds the delete-item card layout, which has no variables, so its binding only tracks a pending
 * flag. mapBindings fills four slots. The private constructor passes slots 1 to 3 to
 * BaseItemDeleteBinding in that class's order and keeps the root card. invalidateAll then marks
 * the binding dirty and requests a pass of executeBindings, which only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class ItemDeleteBinding extends BaseItemDeleteBinding {
    /**
     * All bits are set, so hasPendingBindings is true before the first pass; the constructor's
     * invalidateAll sets the value to 1.
     */
    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_root, 1);
        sViewsWithIds.put(R.id.iv_delete, 2);
        sViewsWithIds.put(R.id.tv_item_name, 3);
    }
    /**
     * The root view from slot 0, kept so its tag can be cleared in the constructor.
     */
    private final CardView rootCard;

    public ItemDeleteBinding(DataBindingComponent bindingComponent,
                      View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    private ItemDeleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the delete icon, slot 1 the layout and slot 3 the name text; they are
        // reordered to the base constructor's icon, layout, text order.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RelativeLayout) bindings[1],
                (TextView) bindings[3]);
        rootCard = (CardView) bindings[0];
        rootCard.setTag(null);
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
