/*
 * Exposes the three views of a color row as final public fields, which a subclass maps from the
 * inflated layout and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ColorItemBinding extends ViewDataBinding {
    public final ImageView checkIcon;
    public final LinearLayout colorLayout;
    public final TextView colorText;
    
    /**
     * Views arrive by position, so this parameter order must match the casts in the subclass
     * constructor.
     */
    protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView checkIcon
        , LinearLayout colorLayout
        , TextView colorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.colorLayout = colorLayout;
        this.colorText = colorText;
    }

}
