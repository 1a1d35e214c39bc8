package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SortBasketBinding extends ViewDataBinding {
    /**
     * Unlike RecyclerListBinding, this class keeps the list as a public field.
     */
    public final RecyclerView recyclerView;
    
    protected SortBasketBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
