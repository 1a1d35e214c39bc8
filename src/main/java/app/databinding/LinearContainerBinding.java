package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for an included message layout whose only bound view is its root LinearLayout.
 */
public abstract class LinearContainerBinding extends ViewDataBinding {

    protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
