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
 * Copies a list with all its items into a new list under the name typed.
 */
public class CopyBasketDialog extends RealmDialogFragment {
    private static final String ARG_BASKET_ID = "basketId";

    public static CopyBasketDialog newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);

        CopyBasketDialog fragment = new CopyBasketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        final long basketId = getArguments().getLong(ARG_BASKET_ID);
        ActivityAnalytics.logCartCopyScreen(getActivity());
        final EditTextLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_copy_basket, new LinearLayout(getActivity()), false);
        ShoppingBasket basket = BasketStore.findBasketById(getRealm(), basketId);
        if (basket != null) {
            binding.editText.setText(basket.getName());
            binding.editText.setSelection(binding.editText.length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.copy_basket);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = binding.editText.getText().toString();
                // A blank name is refused: nothing is copied.
                if (name.trim().isEmpty()) return;
                ListActions.renameList(getActivity(), getRealm(), basketId, name);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        KeyboardUtil.showKeyboard(getActivity(), binding.editText);
        return builder.create();
    }
}
