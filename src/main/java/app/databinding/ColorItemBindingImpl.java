/*
 * Binds a color row that has no variables: the constructor finds its views by id, and the dirty
 * flag only tracks whether the one pending rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class ColorItemBindingImpl extends ColorItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // mapBindings puts each id's view in the slot given here; slot 0 is the root layout, so
        // tv_color lands in 1 and iv_check in 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_color, 1);
        sViewsWithIds.put(R.id.iv_check, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ColorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the bindings array length: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ColorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,(android.widget.ImageView) bindings[2],(android.widget.LinearLayout) bindings[0],(android.widget.TextView) bindings[1]
        );
        // Clears the root view's tag once mapBindings has placed it in slot 0.
        this.colorLayout.setTag(null);

        // Stores this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until that
        // rebind runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing is set on the views; clearing the flag is all a rebind does here.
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
