/*
 * Base binding for a shopping-item card; it exposes the bought and sort icons, the bought layout,
 * the card root, and the item name and amount text as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseShoppingItemBinding extends ViewDataBinding {
    public final ImageView boughtImage;
    public final ImageView sortImage;
    public final FrameLayout layoutBought;
    public final CardView rootCard;
    public final TextView itemNameText;
    public final TextView amountText;

    /**
     * amountText comes before itemNameText in the arguments. Callers must keep this argument order.
     */
    protected BaseShoppingItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView boughtImage
            , ImageView sortImage
            , FrameLayout layoutBought
            , CardView rootCard
            , TextView amountText
            , TextView itemNameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.boughtImage = boughtImage;
        this.sortImage = sortImage;
        this.layoutBought = layoutBought;
        this.rootCard = rootCard;
        // Fields are assigned by name, not by position, so itemNameText gets the last argument and
        // amountText the one before it. Swapping the two TextViews at a call site would still
        // compile.
        this.itemNameText = itemNameText;
        this.amountText = amountText;
    }
}
