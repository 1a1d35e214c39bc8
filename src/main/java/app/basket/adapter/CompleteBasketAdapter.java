/*
 * Shows finished shopping baskets from a live Realm collection as cards with completion date,
 * name, item counts, amount and a progress bar. Tapping a card opens ItemListActivity for that
 * basket with its last argument false. The overflow icon opens a menu that moves the basket back
 * to the active list, deletes it after a yes/no prompt, or opens EditBasketDialog. Changes go
 * through ListActions with the Realm taken from the hosting BaseActivity, so the context passed in
 * decides whether realm is set and whether dialogs can be shown.
 */
package app.basket.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.basket.action.ListActions;
import app.basket.dialog.EditBasketDialog;
import app.databinding.ItemCardBinding;
import app.shopping.model.ShoppingBasket;
import app.util.CurrencyUtil;
import app.util.DateFormatUtil;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.shopping.items.activity.ItemListActivity;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.Realm;

import java.util.Locale;

public class CompleteBasketAdapter extends RealmRecyclerViewAdapter<ShoppingBasket, CompleteBasketAdapter.CompleteBasketViewHolder>
{
  private Context context;
  /**
   * Set only when the context is a BaseActivity; otherwise it stays null and is passed as null to
   * ListActions.
   */
  private Realm realm;

  public CompleteBasketAdapter(Context context, OrderedRealmCollection<ShoppingBasket> items)
  {
    // The true flag makes RealmRecyclerViewAdapter watch the collection and refresh rows itself
    // when baskets change.
    super(items, true);
    this.context = context;
    if (context instanceof BaseActivity) {
      realm = ((BaseActivity) context).getRealm();
    }
    // Stable ids let RecyclerView match rows to baskets across the automatic refreshes.
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position)
  {
    // The id comes from the stored basket, so a row keeps its identity when the collection
    // reorders.
    return getItem(position).getId();
  }

  @Override
  public void onBindViewHolder(CompleteBasketViewHolder holder, int position)
  {
    final ShoppingBasket basket = getItem(position);
    if (basket != null) {
      holder.getBinding().getRoot().setVisibility(View.VISIBLE);
      holder.getBinding().completeDateText.setText(DateFormatUtil.formatFullDate(Locale.getDefault(),
          basket.getCompleteTime()));
      holder.getBinding().nameText.setText(basket.getName());
      // Shows completed over total, e.g. 3 of 5 items done gives "3/5".
      holder.getBinding().countText.setText(basket.getCompletedItemCount() + "/" +
          basket.getItemCount());

      double totalAmount = basket.getTotalAmount();
      // Only an exact zero total hides the amount; any other value, negative included, is
      // formatted in the default locale's currency.
      if (totalAmount == 0) {
        holder.getBinding().amountText.setVisibility(View.GONE);
        holder.getBinding().amountText.setText("0");
      } else {
        holder.getBinding().amountText.setVisibility(View.VISIBLE);
        holder.getBinding().amountText.setText(CurrencyUtil.formatCurrency(Locale.getDefault(),
            totalAmount));
      }

      // Max is the item count and progress the completed count, so 3 of 5 fills three fifths of
      // the bar.
      holder.getBinding().progressBar.setMax(basket.getItemCount());
      holder.getBinding().progressBar.setProgress(basket.getCompletedItemCount());

      holder.getBinding().rootLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Id and name are read from the basket when the card is clicked, not when the row was
          // bound.
          startItemList(basket.getId(), basket.getName());
        }
      });
      holder.getBinding().moreLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The popup is anchored to the more icon while the larger more layout receives the
          // click.
          showPopupMenu(holder.getBinding().moreIcon, basket.getId(), basket.getName());
        }
      });
    } else {
      // A null basket hides the row; the drawn branch sets it back to visible for a recycled
      // holder.
      holder.getBinding().getRoot().setVisibility(View.GONE);
    }
  }

  @Override
  public CompleteBasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    ItemCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.list_item_complete_baskets, parent, false);
    return new CompleteBasketViewHolder(binding);
  }

  private void startItemList(long basketId, String basketName)
  {
    // Opens the basket's items with the last argument false, while the active-basket adapter
    // passes true.
    context.startActivity(ItemListActivity.createIntent(context, basketId, basketName, false));
  }

  private void showModifyDialog(long id)
  {
    // The dialog needs a support fragment manager, so with any other context the menu choice does
    // nothing.
    if (context instanceof AppCompatActivity) {
      EditBasketDialog newFragment = EditBasketDialog.newInstance(id);
      newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),
          "modifyShoppingBasketDialog");
    }
  }

  private void showPopupMenu(View view, final long id, final String name)
  {
    PopupMenu popupMenu = new PopupMenu(context, view);
    popupMenu.inflate(R.menu.menu_complete_basket);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
    {
      @Override
      public boolean onMenuItemClick(MenuItem item)
      {
        // Known menu ids return true to mark the click as handled; anything else returns false.
        switch (item.getItemId()) {
          case R.id.menu_item_move_to_basket:
            moveToBasket(id);
            return true;
          case R.id.menu_item_delete:
            confirmDelete(id, name);
            return true;
          case R.id.menu_item_modify:
            showModifyDialog(id);
            return true;
          default:
            return false;
        }
      }
    });
    popupMenu.show();
  }

  private void confirmDelete(final long id, String name)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // Not cancelable, so only the yes or no button closes the prompt.
    builder.setCancelable(false);
    builder.setTitle(name);
    builder.setMessage(R.string.question_delete);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // The basket is deleted only on yes; no passes a null listener and just dismisses the
        // dialog.
        ListActions.deleteBasket(context, realm, id);
      }
    });
    builder.setNegativeButton(R.string.no, null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  private void moveToBasket(long basketId)
  {
    // Passes the basket id to ListActions, which takes it out of the completed state.
    ListActions.uncompleteBasket(context, realm, basketId);
  }

  class CompleteBasketViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * Holds the inflated binding so onBindViewHolder reaches views without lookups.
     */
    private ItemCardBinding binding;

    CompleteBasketViewHolder(ItemCardBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
    }

    public ItemCardBinding getBinding()
    {
      return binding;
    }
  }
}
