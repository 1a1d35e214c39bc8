/*
 * Shows shopping items from a plain List for manual reordering: every row shows the sort handle in
 * place of the bought check, and pressing the row's bought area asks the DragStartListener to
 * start a drag. When the drag helper reports a move through onItemMove, the two entries are
 * swapped in the list that was passed in, which is held by reference, so the caller sees the new
 * order. Row colours, label, strike-through and amount follow the same rules as
 * ItemViewHolder.bind, but nothing here writes to Realm.
 */
package app.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BaseShoppingItemBinding;
import app.shopping.model.ShoppingItem;
import app.shopping.touch.ItemTouchCallback.ItemTouchAdapter;
import app.util.CurrencyUtil;
import app.util.ThemeUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> implements ItemTouchAdapter {

    private final Context context;
    private final List<ShoppingItem> items;

    private final DragStartListener dragListener;

    public interface DragStartListener {
        void onStartDrag(ItemHolder holder);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final BaseShoppingItemBinding binding;

        ItemHolder(BaseShoppingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder because every row of this adapter is in sort mode; the icon
            // comes from the current theme.
            this.binding.sortImage.setImageResource(ThemeUtil.getSortIcon(context));
            this.binding.sortImage.setVisibility(View.VISIBLE);
            this.binding.boughtImage.setVisibility(View.GONE);
        }

        BaseShoppingItemBinding getBinding() {
            return binding;
        }
    }

    public ItemListAdapter(Context context, List<ShoppingItem> items, DragStartListener dragListener) {
        this.context = context;
        this.items = items;
        this.dragListener = dragListener;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        BaseShoppingItemBinding binding = holder.getBinding();
        ShoppingItem item = items.get(position);
        if(item.isCompleted())
            binding.rootCard.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        else
            binding.rootCard.setBackgroundColor(context.getResources().getColor(R.color.white));

        StringBuilder builder = new StringBuilder();
        builder.append(item.getItemName());
        // The quantity suffix appears unless quantity is exactly 1 and the unit is empty: quantity
        // 1 with unit "" shows the name alone, while quantity 2 with unit "kg" shows the name, "
        // (", the formatted 2, "kg" and ")". The unit must not be null, since its length is read.
        if(item.getQuantity() != 1D || item.getQuantityUnit().length() > 0) {
            builder.append(" (");
            builder.append(CurrencyUtil.formatNumber(Locale.getDefault(), item.getQuantity()));
            builder.append(item.getQuantityUnit());
            builder.append(")");
        }
        binding.itemNameText.setText(builder);

        if(item.isCompleted()) {
            binding.itemNameText.setTextColor(context.getResources().getColor(R.color.gray_dark));
            binding.itemNameText.setPaintFlags(binding.itemNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.itemNameText.setTextColor(ThemeUtil.getPrimaryDarkColor(context));
            // Clearing all paint flags, not only strike-through, resets a recycled view that last
            // showed a completed item.
            binding.itemNameText.setPaintFlags(0);
        }

        if(item.getTotalAmount() > 0D) {
            binding.amountText.setVisibility(View.VISIBLE);
            binding.amountText.setText(CurrencyUtil.formatCurrency(Locale.getDefault(), item.getTotalAmount()));
        } else {
            binding.amountText.setVisibility(View.GONE);
        }

        // 누르는 순간 드래그 시작
        binding.layoutBought.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN starts the drag, so it begins on first contact; returning false
                // leaves the event to the view's other handling.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseShoppingItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_items, parent, false);
        return new ItemHolder(binding);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
