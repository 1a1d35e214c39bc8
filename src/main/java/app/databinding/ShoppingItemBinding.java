/*
 * Binds the shopping-item card, a layout with no variables, so its binding only tracks a pending
 * flag. mapBindings fills six slots: the root card at 0 and five views found by id. The private
 * constructor hands them to BaseShoppingItemBinding, clears the root card's tag and stores the
 * binding on the root. invalidateAll then schedules a pass of executeBindings that resets the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class ShoppingItemBinding extends BaseShoppingItemBinding {
    /**
     * -1 stays pending until the first pass; the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_bought, 1);
        sViewsWithIds.put(R.id.iv_bought, 2);
        sViewsWithIds.put(R.id.iv_sort, 3);
        sViewsWithIds.put(R.id.tv_item_name, 4);
        sViewsWithIds.put(R.id.tv_amount, 5);
    }

    public ShoppingItemBinding(DataBindingComponent bindingComponent,
                      View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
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

    private ShoppingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is tv_amount and slot 4 is tv_item_name, so they are passed in that order to fit
        // the base constructor, which takes amountText first.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3],
                (FrameLayout) bindings[1], (CardView) bindings[0], (TextView) bindings[5], (TextView) bindings[4]);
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
