/*
 * Binds the main screen layout, which has no variables, so its binding only tracks a pending flag.
 * mapBindings fills seven slots: the root frame at 0 and six views found by id. The private
 * constructor casts and reorders them for BaseMainBinding, keeps the root, clears its tag and
 * stores the binding on the root. invalidateAll then schedules a pass of executeBindings that
 * resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kittoboy.shoppingmemo.R;

public class MainBinding extends BaseMainBinding {
    /**
     * -1 means pending until the first pass; the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.bannerContainer, 3);
        sViewsWithIds.put(R.id.navigation, 4);
        sViewsWithIds.put(R.id.layout_animation, 5);
        sViewsWithIds.put(R.id.animation_view, 6);
    }

    public MainBinding(DataBindingComponent bindingComponent,
                      View root) {
        // Seven slots: 0 is the root, and 1 to 6 are numbered as in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slots: animation view 6, banner
        // container 3, container 1, animation layout 5, content layout 2, navigation 4.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[6], (FrameLayout) bindings[3],
                (LinearLayout) bindings[1], (RelativeLayout) bindings[5], (FrameLayout) bindings[2],
                (BottomNavigationView) bindings[4]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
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
