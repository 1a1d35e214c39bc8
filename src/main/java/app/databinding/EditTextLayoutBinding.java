/*
 * Base binding that exposes one EditText, supplied by a concrete subclass, as a public field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextLayoutBinding extends ViewDataBinding {
    public final EditText editText;
        protected EditTextLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , EditText editText
        ) {
            super(bindingComponent, root, localFieldCount);
            this.editText = editText;
        }
    }
