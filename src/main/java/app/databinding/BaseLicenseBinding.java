/*
 * Base binding for the license screen; the license text view is passed to the constructor but not
 * kept in a field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLicenseBinding extends ViewDataBinding {

    protected BaseLicenseBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tvLicense) {
        super(bindingComponent, root, localFieldCount);
    }
}
