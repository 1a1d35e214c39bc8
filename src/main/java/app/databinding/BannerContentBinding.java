/*
 * Wraps a view tree whose root is a RelativeLayout holding two FrameLayouts, looked up by the ids
 * bannerContainer and layout_content, and passes them to the BannerBinding parent. The public
 * constructor runs ViewDataBinding.mapBindings over the tree, and the private constructor casts
 * the array slots, clears the root's tag and stores this binding on the root. No variables or
 * observables exist, so a dirty flag is the only state: invalidateAll() sets it, executeBindings()
 * clears it and hasPendingBindings() reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class BannerContentBinding extends BannerBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so these ids
     * take slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
    }
    private final RelativeLayout rootLayout;

    public BannerContentBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the array length, one root plus two id-mapped views; sIncludes is null because the
        // layout includes nothing.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BannerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, before setRootTag() stores
        // this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to -1 by this point; this call replaces
        // it with 1, so the new binding reports pending work either way.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        // Every read and write of mDirtyFlags takes the lock on this, so a rebind and a concurrent
        // hasPendingBindings() see a consistent value.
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
                // Marks the single dirty bit so the next pass runs; requestRebind() then schedules it.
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
