/*
 * Builds the binding for a RelativeLayout root with two FrameLayout children, found by the ids
 * bannerContainer and layout_content, on top of FrameLayoutBinding. mapBindings fills a three-slot
 * array, with the root in slot 0 and the two children in slots 1 and 2. The private constructor
 * hands slots 1 and 2 to the parent, clears the root tag and registers this binding on the root.
 * Its only state is a dirty flag that invalidateAll() raises and executeBindings() lowers, since
 * nothing in the layout is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class BannerFrameBinding extends FrameLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
    }
    private final RelativeLayout rootLayout;

    public BannerFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Slot count 3 equals the root plus the two entries in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BannerFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which is why
        // onFieldChange() has nothing to handle.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first binding pass, which here only
        // clears the flag.
        invalidateAll();
    }

    /**
     * -1 marks everything dirty until executeBindings() resets it to zero.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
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
