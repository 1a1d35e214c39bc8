package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.kittoboy.shoppingmemo.R;

/**
 * Binds a RelativeLayout root holding one Lottie animation view.
 */
public class LottieAnimationBinding extends LottieLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The animation takes slot 1; the root stays at 0.
        sViewsWithIds.put(R.id.lottie_animation, 1);
    }

    public LottieAnimationBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the animation view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LottieAnimationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LottieAnimationView) bindings[1]
            );
        // rootLayout is inherited and set by the base constructor, so it is ready to use here.
        this.rootLayout.setTag(null);
        a(root);
        e();
    }

    /**
     * -1 marks the binding dirty until the first pass.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void a() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean d() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void e() {
        synchronized(this) {
                // Sets the single dirty bit; f() then requests the pass.
                mDirtyFlags = 0x1L;
        }
        f();
    }
}
