/*
 * Concrete LottieLayoutBinding for a RelativeLayout root that holds a LottieAnimationView found by
 * the id lottie_animation. mapBindings fills a two-slot array, and both the root (slot 0) and the
 * animation view (slot 1) go to the parent, which exposes them as public fields. The constructor
 * then clears the root tag through the inherited rootLayout, registers this binding on the root
 * and marks itself dirty. Binding passes only reset that flag, since the layout binds nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.kittoboy.shoppingmemo.R;

public class LottieAnimationBinding extends LottieLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the animation view is mapped by id, to slot 1; the root always occupies slot 0.
        sViewsWithIds.put(R.id.lottie_animation, 1);
    }

    public LottieAnimationBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the animation view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LottieAnimationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike sibling bindings, the root is handed to the parent, so this class keeps no root
        // field of its own.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LottieAnimationView) bindings[1]
            );
        // Reads the parent's rootLayout, assigned by the super call just above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initializer value -1 with 1 and requests the first rebind.
        invalidateAll();
    }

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
                // Sets the single dirty bit; requestRebind() then requests the pass.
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
