package app.basket.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.analytics.ActivityAnalytics;
import app.base2.RealmDialogFragment;
import app.basket.action.ListActions;
import app.basket.adapter.ShoppingBasketAdapter;
import app.shopping.model.ShoppingBasket;
import app.shopping.service.BasketStore;

import com.kittoboy.shoppingmemo.R;

/**
 * Completes a list that still has unbought items: they move to a new list, or they are deleted.
 */
public class CompleteBasketDialog extends RealmDialogFragment {
    private static final String ARG_BASKET_ID = "basketId";

    private ShoppingBasketAdapter.BasketChangeListener listener;

    public static CompleteBasketDialog newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);

        CompleteBasketDialog fragment = new CompleteBasketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ShoppingBasketAdapter.BasketChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        final long basketId = getArguments().getLong(ARG_BASKET_ID);
        ActivityAnalytics.logCartDoneScreen(getActivity());
        ShoppingBasket basket = BasketStore.findBasketById(getRealm(), basketId);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(basket != null ? basket.getName() : "");
        builder.setMessage(R.string.complete_basket_msg);
        builder.setPositiveButton(R.string.move_remainder, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListActions.moveRemainder(getActivity(), getRealm(), basketId);
                notifyChanged();
            }
        });
        builder.setNegativeButton(R.string.delete_remainder, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListActions.deleteRemainder(getActivity(), getRealm(), basketId);
                notifyChanged();
            }
        });
        builder.setNeutralButton(R.string.cancel, null);
        return builder.create();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onBasketChanged();
        }
    }
}
