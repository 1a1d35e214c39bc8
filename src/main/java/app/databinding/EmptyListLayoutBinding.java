/*
 * Base binding that exposes a LinearLayout used as the empty-list message and a RecyclerView, both
 * supplied by a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EmptyListLayoutBinding extends ViewDataBinding {
    public final LinearLayout emptyMessageLayout;
    public final RecyclerView recyclerView;
        /**
         * Parameter order matters: callers pass the LinearLayout first, then the RecyclerView.
         */
        protected EmptyListLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout emptyMessageLayout
        , RecyclerView recyclerView
        ) {
            super(bindingComponent, root, localFieldCount);
            this.emptyMessageLayout = emptyMessageLayout;
            this.recyclerView = recyclerView;
        }
    }
