/*
 * Base binding for the add-item row; it exposes the name field, add icon and root layout as final
 * fields, each set once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.common.view.AutoCompleteEditText;

public abstract class BaseAddItemBinding extends ViewDataBinding {
    public final AutoCompleteEditText editItemName;
    public final ImageView addItemIcon;
    public final RelativeLayout rootLayout;

    protected BaseAddItemBinding(Object bindingComponent, View root, int localFieldCount
            , View divider
            , AutoCompleteEditText editItemName
            , ImageView addItemIcon
            , RelativeLayout rootLayout
    ) {
        // The divider argument has no field, so it is dropped after this call.
        super(bindingComponent, root, localFieldCount);
        this.editItemName = editItemName;
        this.addItemIcon = addItemIcon;
        this.rootLayout = rootLayout;
    }
}
