/*
 * Base binding for a list screen; it exposes an included empty-message binding, its frame
 * container and the RecyclerView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListContentBinding extends ViewDataBinding {
    public final LinearRootBinding emptyMessage;
    public final FrameLayout container;
    public final RecyclerView recyclerView;

    protected BaseListContentBinding(Object bindingComponent, View root, int localFieldCount
            , LinearRootBinding emptyMessage
            , FrameLayout container
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyMessage = emptyMessage;
        // Registers the included binding as contained in this one, so its rebinds are driven
        // through this parent.
        setContainedBinding(this.emptyMessage);
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
