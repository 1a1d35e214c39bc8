/*
 * Base binding for the delete-item row; it takes the row's icon, layout and name text views but
 * stores none of them as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemDeleteBinding extends ViewDataBinding {

    protected BaseItemDeleteBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView deleteIcon
            , RelativeLayout layoutRoot
            , TextView itemNameText
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
