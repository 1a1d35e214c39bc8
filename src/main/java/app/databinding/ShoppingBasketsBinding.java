/*
 * Holds the shopping baskets screen as public fields: a root frame, a recycler list, and two
 * nested bindings for the empty and loading includes. Each nested binding is registered with
 * setContainedBinding right after it is stored, so a rebind it requests is routed through this
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShoppingBasketsBinding extends ViewDataBinding {
    public final LinearContainerBinding emptyBasketsInclude;
    public final LottieLayoutBinding loadingInclude;
    public final FrameLayout rootFrame;
    public final RecyclerView recyclerList;
    
    protected ShoppingBasketsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearContainerBinding emptyBasketsInclude
        , LottieLayoutBinding loadingInclude
        , FrameLayout rootFrame
        , RecyclerView recyclerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyBasketsInclude = emptyBasketsInclude;
        // Must follow the assignment, since it registers the field just stored.
        this.setContainedBinding(this.emptyBasketsInclude);
        this.loadingInclude = loadingInclude;
        this.setContainedBinding(this.loadingInclude);
        this.rootFrame = rootFrame;
        this.recyclerList = recyclerList;
    }

}
