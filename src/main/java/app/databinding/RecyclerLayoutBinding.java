/*
 * Base binding exposing one RecyclerView, supplied by a concrete subclass, as a public field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
        protected RecyclerLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        ) {
            super(bindingComponent, root, localFieldCount);
            this.recyclerView = recyclerView;
        }
    }
