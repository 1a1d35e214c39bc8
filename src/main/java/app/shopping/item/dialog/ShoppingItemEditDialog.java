package app.shopping.item.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.analytics.ActivityAnalytics;
import app.analytics.AnalyticsLogger;
import app.base2.RealmDialogFragment;
import app.databinding.ItemFormViewBinding;
import app.shopping.model.ShoppingItem;
import app.shopping.service.ItemStore;
import app.util.CurrencyUtil;

import com.kittoboy.shoppingmemo.R;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Edits an item's name, quantity, unit, unit price and total. A change of the quantity or the unit
 * price sets the total to their product; the total can still be typed in by itself.
 */
public class ShoppingItemEditDialog extends RealmDialogFragment {
    private static final String ARG_ITEM_ID = "itemId";

    private ItemFormViewBinding binding;

    public static ShoppingItemEditDialog newInstance(long itemId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ITEM_ID, itemId);
        ShoppingItemEditDialog dialog = new ShoppingItemEditDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        ActivityAnalytics.logShoppingEditScreen(getActivity());
        final ShoppingItem item = ItemStore.findItemById(getRealm(), getArguments().getLong(ARG_ITEM_ID));
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_shopping_item, null, false);

        Locale locale = Locale.getDefault();
        binding.editItemName.setText(item.getItemName());
        binding.editQuantity.setText(BigDecimal.valueOf(item.getQuantity()).stripTrailingZeros().toPlainString());
        binding.editQuantityUnit.setText(item.getQuantityUnit());
        binding.editUnitPrice.setText(CurrencyUtil.parseCurrency(locale, item.getUnitPrice()));
        binding.editTotalAmount.setText(CurrencyUtil.parseCurrency(locale, item.getTotalAmount()));

        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double total = number(binding.editQuantity) * number(binding.editUnitPrice);
                binding.editTotalAmount.setText(CurrencyUtil.parseCurrency(Locale.getDefault(), total));
            }
        };
        binding.editQuantity.addTextChangedListener(totalWatcher);
        binding.editUnitPrice.addTextChangedListener(totalWatcher);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.edit_item)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        save(item);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * A blank name leaves the item as it is (ItemStore.updateItem).
     */
    private void save(ShoppingItem item) {
        String name = binding.editItemName.getText().toString().trim();
        double quantity = number(binding.editQuantity);
        String unit = binding.editQuantityUnit.getText().toString().trim();
        double unitPrice = number(binding.editUnitPrice);
        double total = number(binding.editTotalAmount);

        AnalyticsLogger.shoppingItemEdit(getActivity(), name, quantity, unit, unitPrice, total);
        ItemStore.updateItem(getRealm(), item, name, quantity, unit, unitPrice, total);
    }

    /**
     * An empty or unreadable field counts as 0.
     */
    private static double number(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
