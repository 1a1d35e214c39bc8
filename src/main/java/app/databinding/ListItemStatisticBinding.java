/*
 * Holds the views of one statistic row inside a relative layout as public fields: a rank, an item
 * name, a quantity and two amount texts. A subclass constructor maps them from the layout and
 * passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemStatisticBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TextView avgAmountText;
    public final TextView itemNameText;
    public final TextView quantityText;
    public final TextView rankText;
    public final TextView totalAmountText;
    
    /**
     * Views arrive by position, so this parameter list and the subclass's casts must stay in the
     * same order.
     */
    protected ListItemStatisticBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout amountLayout
        , LinearLayout amountTitleLayout
        , RelativeLayout rootLayout
        , TextView avgAmountText
        , TextView itemNameText
        , TextView quantityText
        , TextView rankText
        , TextView totalAmountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avgAmountText = avgAmountText;
        this.itemNameText = itemNameText;
        this.quantityText = quantityText;
        this.rankText = rankText;
        this.totalAmountText = totalAmountText;
    }

}
