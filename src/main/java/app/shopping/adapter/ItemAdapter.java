/*
 * Binds a Realm-managed ordered collection of shopping items to a RecyclerView: onCreateViewHolder
 * inflates list_item_items through data binding into an ItemViewHolder, and onBindViewHolder hands
 * the item at each position to that holder's bind method, which fills and wires the row.
 */
package app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.databinding.BaseShoppingItemBinding;
import app.shopping.model.ShoppingItem;

import com.kittoboy.shoppingmemo.R;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class ItemAdapter extends RealmRecyclerViewAdapter<ShoppingItem, ItemViewHolder> {

    private Context context;

    public ItemAdapter(Context context, OrderedRealmCollection<ShoppingItem> data) {
        // The true flag makes the Realm adapter refresh its rows when the collection changes, so
        // no notify call appears in this class.
        super(data, true);
        this.context = context;
        // Stable ids are turned on here, and getItemId(int) supplies them from each item's id.
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ShoppingItem item = getItem(position);
        holder.bind(item);
    }

    @Override
    public long getItemId(int index) {
        return getItem(index).getItemId();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseShoppingItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_items, parent, false);
        return new ItemViewHolder(binding);
    }
}
