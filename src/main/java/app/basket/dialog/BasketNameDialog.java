package app.basket.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.base2.RealmDialogFragment;
import app.databinding.EditTextLayoutBinding;
import app.shopping.model.ShoppingBasket;
import app.util.KeyboardUtil;

import com.kittoboy.shoppingmemo.R;

/**
 * A dialog with one name field, filled with the list's name when there is a list. OK hands the
 * name on to onNameEntered; a blank name is refused and nothing changes.
 */
abstract class BasketNameDialog extends RealmDialogFragment {
    static final String ARG_BASKET_ID = "basketId";

    protected abstract void onNameEntered(long basketId, String name);

    protected Dialog createNameDialog(int layout, int title, ShoppingBasket basket) {
        final long basketId = getArguments().getLong(ARG_BASKET_ID);
        final EditTextLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                layout, new LinearLayout(getActivity()), false);
        if (basket != null) {
            binding.editText.setText(basket.getName());
            binding.editText.setSelection(binding.editText.length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = binding.editText.getText().toString();
                if (name.trim().isEmpty()) return;
                onNameEntered(basketId, name);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        KeyboardUtil.showKeyboard(getActivity(), binding.editText);
        return builder.create();
    }
}
