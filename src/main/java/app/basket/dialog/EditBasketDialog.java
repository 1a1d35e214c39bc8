package app.basket.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.analytics.ActivityAnalytics;
import app.base2.RealmDialogFragment;
import app.basket.action.ListActions;
import app.databinding.EditTextLayoutBinding;
import app.shopping.model.ShoppingBasket;
import app.shopping.service.BasketStore;
import app.util.KeyboardUtil;

import com.kittoboy.shoppingmemo.R;

/**
 * Names a list: renames the list given, or adds a new list when opened with NEW_BASKET.
 */
public class EditBasketDialog extends RealmDialogFragment {
    /** No list has this id (ids start at 1): the dialog adds a list. */
    public static final long NEW_BASKET = 0;
    private static final String ARG_BASKET_ID = "basketId";

    public static EditBasketDialog newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);

        EditBasketDialog fragment = new EditBasketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        final long basketId = getArguments().getLong(ARG_BASKET_ID);
        final EditTextLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_shopping_basket, new LinearLayout(getActivity()), false);
        ShoppingBasket basket = BasketStore.findBasketById(getRealm(), basketId);
        if (basket != null) {
            binding.editText.setText(basket.getName());
            binding.editText.setSelection(binding.editText.length());
        } else {
            ActivityAnalytics.logCartAddScreen(getActivity());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(basket != null ? R.string.modify_basket : R.string.add_basket);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = binding.editText.getText().toString();
                // A blank name is refused: nothing is added or renamed.
                if (name.trim().isEmpty()) return;
                if (basketId == NEW_BASKET) {
                    ListActions.addItem(getActivity(), getRealm(), name);
                } else {
                    ListActions.updateItem(getActivity(), getRealm(), basketId, name);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        KeyboardUtil.showKeyboard(getActivity(), binding.editText);
        return builder.create();
    }
}
