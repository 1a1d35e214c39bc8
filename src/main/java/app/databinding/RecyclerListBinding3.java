package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a layout whose only bound view is its root RecyclerView, so no id table is needed.
 */
public class RecyclerListBinding3 extends RecyclerBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public RecyclerListBinding3(DataBindingComponent bindingComponent, View root) {
        // A count of 1 covers just the root; sViewsWithIds is null because no child is looked up
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // The RecyclerView sits in slot 0 as the root, so its tag is cleared here as the root tag.
        this.recyclerView.setTag(null);
        a(root);
        e();
    }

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
                // Sets the one dirty bit, then f() requests a rebind.
                mDirtyFlags = 0x1L;
        }
        f();
    }
}
