/*
 * Lists active shopping baskets from a live Realm collection as progress cards with name, item
 * counts, amount and, when set, the alarm time. Tapping a card opens ItemListActivity with its
 * last argument true; the overflow menu offers complete, copy, set or cancel alarm, edit and
 * delete. Completing first counts unfinished items in a short-lived Realm instance and either
 * hands the decision to CompleteBasketDialog or completes at once and tells the
 * BasketChangeListener. Dialogs and the date-time picker appear only when the context is an
 * AppCompatActivity, and writes use the Realm taken from a BaseActivity context.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.basket.action.ListActions;
import app.basket.dialog.CompleteBasketDialog;
import app.basket.dialog.CopyBasketDialog;
import app.basket.dialog.EditBasketDialog;
import app.databinding.BaseProgressCardBinding;
import app.datetime.DateTimePickerFragment;
import app.migration.RealmHelper;
import app.shopping.model.ShoppingBasket;
import app.shopping.service.ItemStore;
import app.util.CurrencyUtil;
import app.util.DateFormatUtil;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.shopping.items.activity.ItemListActivity;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.Realm;

import java.util.Locale;

public class ShoppingBasketAdapter extends RealmRecyclerViewAdapter<ShoppingBasket,
    ShoppingBasketAdapter.ShoppingBasketViewHolder>
{
  /**
   * Optional; when null, a direct completion is not reported. It is also passed on to
   * CompleteBasketDialog.
   */
  private BasketChangeListener listener;

  private Context context;
  /**
   * Set only when the context is a BaseActivity; otherwise it stays null and is passed as null to
   * ListActions.
   */
  private Realm realm;

  public ShoppingBasketAdapter(Context context, OrderedRealmCollection<ShoppingBasket> items)
  {
    // The true flag makes the adapter watch the collection and refresh rows when baskets change.
    super(items, true);
    this.context = context;
    if (context instanceof BaseActivity) {
      realm = ((BaseActivity) context).getRealm();
    }
    // Stable ids keep each row tied to its basket across the automatic refreshes.
    setHasStableIds(true);
  }

  private void showDateTimePicker(final long basketId)
  {
    // Null unless the context is an AppCompatActivity, in which case no picker is shown.
    FragmentManager fm = getFragmentManager();
    if (fm != null) {
      DateTimePickerFragment dateTimePicker = DateTimePickerFragment.newInstance();
      dateTimePicker.setListener(new DateTimePickerFragment.OnDateTimeSetListener()
      {
        @Override
        public void onDateTimeSet(long milliseconds)
        {
          // The picker reports the chosen moment in milliseconds, and ListActions schedules the
          // reminder for this basket at that time.
          ListActions.scheduleReminder(context, realm, basketId, milliseconds);
        }
      });
      dateTimePicker.show(fm, "dateTimePicker");
    }
  }

  /**
   * Shows CopyBasketDialog for the basket when the context is an AppCompatActivity; otherwise
   * nothing happens.
   */
  private void showCopyDialog(long id)
  {
    if (context instanceof AppCompatActivity) {
      CopyBasketDialog newFragment = CopyBasketDialog.newInstance(id);
      newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),
          "modifyShoppingBasketDialog");
    }
  }

  /**
   * Gives the support fragment manager of an AppCompatActivity context, or null for any other
   * context.
   */
  private FragmentManager getFragmentManager()
  {
    if (context instanceof AppCompatActivity) {
      return ((AppCompatActivity) context).getSupportFragmentManager();
    } else {
      return null;
    }
  }

  private void showEditDialog(long id)
  {
    if (context instanceof AppCompatActivity) {
      EditBasketDialog newFragment = EditBasketDialog.newInstance(id);
      newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),
          "modifyShoppingBasketDialog");
    }
  }

  public void setListener(BasketChangeListener listener)
  {
    this.listener = listener;
  }

  @Override
  public long getItemId(int position)
  {
    // The stable id is the basket's stored id.
    return getItem(position).getId();
  }

  @Override
  public ShoppingBasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    BaseProgressCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.list_item_shopping_baskets, parent, false);
    return new ShoppingBasketViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ShoppingBasketViewHolder holder, int position)
  {
    final ShoppingBasket basket = getItem(position);
    // Only baskets still valid in the realm are drawn; deleted ones, and null ones, get a hidden
    // row.
    if (basket != null && basket.isValid()) {
      holder.getBinding().getRoot().setVisibility(View.VISIBLE);
      holder.getBinding().nameText.setText(basket.getName());
      holder.getBinding().countText.setText(basket.getCompletedItemCount() + "/" +
          basket.getItemCount());

      double totalAmount = basket.getTotalAmount();
      // Only an exact zero hides the amount; other totals are formatted for the default locale.
      if (totalAmount == 0) {
        holder.getBinding().amountText.setVisibility(View.GONE);
        holder.getBinding().amountText.setText("0");
      } else {
        holder.getBinding().amountText.setVisibility(View.VISIBLE);
        holder.getBinding().amountText.setText(CurrencyUtil.formatCurrency(Locale.getDefault(),
            totalAmount));
      }

      // With 4 items and 2 completed the progress view shows half.
      holder.getBinding().progressView.setMax(basket.getItemCount());
      holder.getBinding().progressView.setProgress(basket.getCompletedItemCount());

      // The alarm row is hidden rather than left alone so a recycled holder does not show another
      // basket's alarm time.
      if (basket.hasAlarm()) {
        holder.getBinding().alarmLayout.setVisibility(View.VISIBLE);
        holder.getBinding().alarmText.setText(DateFormatUtil.formatDateTime(Locale.getDefault(),
            basket.getAlarmTime()));
      } else {
        holder.getBinding().alarmLayout.setVisibility(View.GONE);
      }

      holder.getBinding().cardContainer.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          startItemList(basket.getId(), basket.getName());
        }
      });
      holder.getBinding().moreLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // hasAlarm is read at click time, so the menu reflects the basket's current alarm state.
          showPopupMenu(holder.getBinding().moreIcon, basket.getId(),
              basket.getName(), basket.hasAlarm());
        }
      });
    } else {
      // The drawn branch sets the root back to visible, so a recycled holder hidden here shows
      // again.
      holder.getBinding().getRoot().setVisibility(View.GONE);
    }
  }

  private void startItemList(long id, String name)
  {
    // Opens the basket's items with the last argument true.
    context.startActivity(ItemListActivity.createIntent(context, id, name, true));
  }

  private void completeBasket(long basketId)
  {
    // A separate Realm instance is opened for the count and closed in finally, even if counting
    // throws.
    Realm realmInstance = RealmHelper.getRealmInstance(context);
    try {
      long uncompletedCount = ItemStore.countUncompletedItems(realmInstance, basketId);
      // Unfinished items remain: let the user decide in a dialog
      if (uncompletedCount > 0) {
        // Without an AppCompatActivity context, a basket with unfinished items is left as it is.
        if (context instanceof AppCompatActivity) {
          CompleteBasketDialog dialog = CompleteBasketDialog.newInstance(basketId);
          // The dialog gets the same listener so it can report the change once the user decides.
          dialog.setListener(listener);
          dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "completeBasketDialog");
        }
      } else {
        // Reached when the count is zero, e.g. 4 of 4 done; the basket is completed with the
        // adapter's realm and the listener, if any, is told.
        ListActions.completeBasket(context, realm, basketId);
        if (listener != null) {
          listener.onBasketChanged();
        }
      }
    } finally {
      if (realmInstance != null) {
        realmInstance.close();
      }
    }
  }

  private void showPopupMenu(View view, final long basketId, final String basketName,
                             boolean hasAlarm)
  {
    PopupMenu popupMenu = new PopupMenu(context, view);
    popupMenu.inflate(R.menu.menu_shopping_basket);

    // Exactly one of set alarm and cancel alarm is visible, chosen from the basket's alarm state.
    if (hasAlarm) {
      popupMenu.getMenu().findItem(R.id.menu_item_set_alarm).setVisible(false);
      popupMenu.getMenu().findItem(R.id.menu_item_cancel_alarm).setVisible(true);
    } else {
      popupMenu.getMenu().findItem(R.id.menu_item_set_alarm).setVisible(true);
      popupMenu.getMenu().findItem(R.id.menu_item_cancel_alarm).setVisible(false);
    }

    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
    {
      @Override
      public boolean onMenuItemClick(MenuItem item)
      {
        switch (item.getItemId()) {
          case R.id.menu_item_complete_shopping:
            // Completion may open a dialog instead of acting at once; see completeBasket.
            completeBasket(basketId);
            return true;
          case R.id.menu_item_copy:
            showCopyDialog(basketId);
            return true;
          case R.id.menu_item_set_alarm:
            showDateTimePicker(basketId);
            return true;
          case R.id.menu_item_cancel_alarm:
            cancelAlarm(basketId);
            return true;
          case R.id.menu_item_modify:
            showEditDialog(basketId);
            return true;
          case R.id.menu_item_delete:
            confirmDelete(basketId, basketName);
            return true;
          default:
            return false;
        }
      }
    });
    popupMenu.show();
  }

  /**
   * Asks ListActions to cancel the basket's reminder through the adapter's realm.
   */
  private void cancelAlarm(long basketId)
  {
    ListActions.cancelReminder(context, realm, basketId);
  }

  private void confirmDelete(final long id, String name)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // Not cancelable, so only yes or no closes the prompt; deletion happens only on yes.
    builder.setCancelable(false);
    builder.setTitle(name);
    builder.setMessage(R.string.question_delete);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        ListActions.deleteBasket(context, realm, id);
      }
    });
    builder.setNegativeButton(R.string.no, null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  class ShoppingBasketViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * Keeps the binding so binding code reaches the card's views directly.
     */
    private BaseProgressCardBinding binding;

    ShoppingBasketViewHolder(BaseProgressCardBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
    }

    public BaseProgressCardBinding getBinding()
    {
      return binding;
    }
  }

  /**
   * Callback for when a basket's completion changes, fired after a direct completion here and
   * handed to CompleteBasketDialog.
   */
  public interface BasketChangeListener
  {
    void onBasketChanged();
  }
}
