/*
 * Groups a banner frame with five nested bindings for list-row layouts, each exposed as a public
 * field. Every nested binding is registered with setContainedBinding right after it is stored.
 * This makes this binding its container, so a rebind a nested binding requests is routed through
 * this one.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MainContentBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    /**
     * Two fields share the type BaseShoppingItemBinding and are told apart only by the argument
     * position they arrive in.
     */
    public final BaseShoppingItemBinding itemsFirstInclude;
    public final ItemCardBinding completeBasketsInclude;
    public final BaseProgressCardBinding shoppingBasketsInclude;
    public final BaseShoppingItemBinding itemsSecondInclude;
    public final ListItemStatisticBinding statisticInclude;
    
    protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bannerContainer
        , BaseShoppingItemBinding itemsFirstInclude
        , ItemCardBinding completeBasketsInclude
        , BaseProgressCardBinding shoppingBasketsInclude
        , BaseShoppingItemBinding itemsSecondInclude
        , ListItemStatisticBinding statisticInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.itemsFirstInclude = itemsFirstInclude;
        // Must come after the assignment, since it registers the field just stored.
        this.setContainedBinding(this.itemsFirstInclude);
        this.completeBasketsInclude = completeBasketsInclude;
        this.setContainedBinding(this.completeBasketsInclude);
        this.shoppingBasketsInclude = shoppingBasketsInclude;
        this.setContainedBinding(this.shoppingBasketsInclude);
        this.itemsSecondInclude = itemsSecondInclude;
        this.setContainedBinding(this.itemsSecondInclude);
        this.statisticInclude = statisticInclude;
        this.setContainedBinding(this.statisticInclude);
    }

}
