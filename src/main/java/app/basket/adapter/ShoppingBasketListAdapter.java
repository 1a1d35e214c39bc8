/*
 * Shows baskets from a plain list in reorder mode, using the active-basket card layout with a sort
 * handle in place of the more icon. Pressing the handle asks the OnStartDragListener to start a
 * drag for that row. ItemTouchCallback reports each move back through onItemMove, which swaps
 * entries in the list given to the constructor and tells RecyclerView about the move. The caller's
 * list object is the one reordered, so after dragging the new order can be read from it.
 */
package app.basket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BaseProgressCardBinding;
import app.shopping.touch.ItemTouchCallback;
import app.shopping.model.ShoppingBasket;
import app.util.CurrencyUtil;
import app.util.DateFormatUtil;
import app.util.ThemeUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShoppingBasketListAdapter extends RecyclerView.Adapter<ShoppingBasketListAdapter.ShoppingBasketItemViewHolder>
    implements ItemTouchCallback.ItemTouchAdapter
{
  /**
   * The caller's list itself, not a copy, so every swap is visible to whoever passed it in.
   */
  private final List<ShoppingBasket> baskets;
  private final OnStartDragListener dragListener;
  private final Context context;

  public ShoppingBasketListAdapter(Context context, List<ShoppingBasket> baskets,
                                   OnStartDragListener dragListener)
  {
    this.context = context;
    this.baskets = baskets;
    this.dragListener = dragListener;
  }

  @Override
  public void onBindViewHolder(final ShoppingBasketItemViewHolder holder, int position)
  {
    final BaseProgressCardBinding binding = holder.getBinding();
    final ShoppingBasket basket = baskets.get(position);
    binding.nameText.setText(basket.getName());
    binding.countText.setText(basket.getCompletedItemCount() + "/" +
        basket.getItemCount());

    double totalAmount = basket.getTotalAmount();
    // Only an exact zero total hides the amount; other values are formatted for the default
    // locale.
    if (totalAmount == 0) {
      binding.amountText.setVisibility(View.GONE);
      binding.amountText.setText("0");
    } else {
      binding.amountText.setVisibility(View.VISIBLE);
      binding.amountText.setText(CurrencyUtil.formatCurrency(Locale.getDefault(),
          totalAmount));
    }

    // Progress is completed over total item count, e.g. 3 of 6 fills half.
    binding.progressView.setMax(basket.getItemCount());
    binding.progressView.setProgress(basket.getCompletedItemCount());

    if (basket.hasAlarm()) {
      binding.alarmLayout.setVisibility(View.VISIBLE);
      binding.alarmText.setText(DateFormatUtil.formatDateTime(Locale.getDefault(),
          basket.getAlarmTime()));
    } else {
      // Hidden explicitly so a recycled row does not keep an earlier basket's alarm time.
      binding.alarmLayout.setVisibility(View.GONE);
    }
    // Dragging starts as soon as the handle is pressed
    binding.moreLayout.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          dragListener.onStartDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the event still reaches the view's other
        // handling.
        return false;
      }
    });
  }

  @Override
  public ShoppingBasketItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    final BaseProgressCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.list_item_shopping_baskets, parent, false);
    return new ShoppingBasketItemViewHolder(binding);
  }

  @Override
  public int getItemCount()
  {
    return baskets.size();
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition)
  {
    // Swaps the two positions in place, e.g. onItemMove(0, 1) on [A, B, C] gives [B, A, C].
    Collections.swap(baskets, fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
  }

  public interface OnStartDragListener
  {
    /**
     * Receives the holder of the row whose handle was pressed.
     */
    void onStartDrag(ShoppingBasketItemViewHolder holder);
  }

  public class ShoppingBasketItemViewHolder extends RecyclerView.ViewHolder
  {
    private final BaseProgressCardBinding binding;

    ShoppingBasketItemViewHolder(BaseProgressCardBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
      // Every row here is in reorder mode, so the theme's sort icon is shown and the more icon
      // hidden once, when the holder is created.
      this.binding.sortIcon.setImageResource(ThemeUtil.getSortIcon(context));
      this.binding.sortIcon.setVisibility(View.VISIBLE);
      this.binding.moreIcon.setVisibility(View.GONE);
    }

    BaseProgressCardBinding getBinding()
    {
      return binding;
    }
  }
}
