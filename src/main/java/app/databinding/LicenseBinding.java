/*
 * Binds the license screen, a layout with no variables, so its binding only keeps a pending flag.
 * mapBindings fills two slots: the root scroll view and the license text, found by id. The
 * constructor passes the text to BaseLicenseBinding and clears the root's tag. invalidateAll then
 * schedules a pass of executeBindings that only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class LicenseBinding extends BaseLicenseBinding {

    /**
     * -1 reports a pending rebind until the first pass; invalidateAll in the constructor replaces
     * it with 1.
     */
    private long mDirtyFlags = -1;
    private final NestedScrollView scrollView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_license, 1);
    }

    public LicenseBinding(DataBindingComponent bindingComponent,
                         View root) {
        // Two slots: 0 for the root scroll view and 1 for tv_license.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private LicenseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view; this happens
        // before invalidateAll schedules the first pass.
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
