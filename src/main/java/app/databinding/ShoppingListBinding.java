/*
 * Holds a shopping list screen as public fields: an empty-message layout, a recycler list, and
 * texts for the quantity and the total amount. A subclass maps the views and passes them in by
 * position.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShoppingListBinding extends ViewDataBinding {
    public final LinearLayout emptyMsgLayout;
    public final RecyclerView recyclerView;
    public final TextView quantityText;
    public final TextView totalAmountText;
    
    /**
     * The argument order must match the subclass's casts, since views arrive by position.
     */
    protected ShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout emptyMsgLayout
        , RelativeLayout totalLayout
        , RecyclerView recyclerView
        , TextView quantityText
        , TextView totalAmountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMsgLayout = emptyMsgLayout;
        this.recyclerView = recyclerView;
        this.quantityText = quantityText;
        this.totalAmountText = totalAmountText;
    }

}
