/*
 * Binds a list screen whose layout includes an empty-message layout with its own binding. The
 * static tables tell mapBindings to create that child binding in slot 1 and to find the
 * RecyclerView by id in slot 2. The parent forwards invalidateAll and executeBindings to the child
 * and counts the child's pending work in hasPendingBindings, so one pass on the parent refreshes
 * both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;

public class ListContentBinding extends BaseListContentBinding {
    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three is the slot count, matching the 3 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);

        // The include sits inside the view at slot 0, and its binding goes into slot 1, inflated
        // from layout_complete_baskets_empty_msg.
        sIncludes.setIncludes(0, new String[]{"layout_complete_baskets_empty_msg"}
                , new int[]{1}, new int[]{R.layout.layout_complete_baskets_empty_msg});

        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.rv_list, 2);
    }

    public ListContentBinding(DataBindingComponent bindingComponent,
                      View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings within this same pass, after this binding's own flag
        // is cleared.
        executeBindingsOn(this.emptyMessage);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the included binding still has work, even if this
        // binding's own flag is 0.
        if (this.emptyMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value 2 marks this binding dirty; the child is invalidated too, so the next pass
            // rebuilds both.
            this.dirtyFlags = 2;
        }
        this.emptyMessage.invalidateAll();
        requestRebind();
    }

    private ListContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearRootBinding) bindings[1], (FrameLayout) bindings[0],
                (RecyclerView) bindings[2]);
        this.container.setTag(null);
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
